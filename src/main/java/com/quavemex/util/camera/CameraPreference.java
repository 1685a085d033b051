/*
 * Abstract base for a preference item: the constructor reads a title from the XML attributes, the
 * shared preferences come from ComboPreferences, and subclasses supply reloadValue.
 */
package com.quavemex.util.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.quavemex.szrcsc.R;

public abstract class CameraPreference
{
  private final Context mContext;
  private SharedPreferences mSharedPreferences;
  private final String mTitle;

  public CameraPreference(Context context, AttributeSet attrs)
  {
    this.mContext = context;
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attrsSingle, 0, 0);
    // The title is the first attribute of the attrsSingle styleable; the TypedArray is recycled
    // straight after, so it is read only once, here.
    this.mTitle = typedArray.getString(0);
    typedArray.recycle();
  }

  public SharedPreferences getSharedPreferences()
  {
    // The preferences are fetched on the first call and cached, so later calls reuse the same
    // instance.
    if (this.mSharedPreferences==null)
    	this.mSharedPreferences = ComboPreferences.get(this.mContext);
    return this.mSharedPreferences;
  }

  public String getTitle()
  {
    return this.mTitle;
  }

  public abstract void reloadValue();
}
