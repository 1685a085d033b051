/*
 * ViewPager that handles touch paging only while the "isDrag" preference reads true; the
 * preference is read on every event, so a change takes effect on the next touch.
 */
package com.quavemex.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quavemex.szrcsc.datamanager.PreferenceHelper;

public class MyViewPager extends ViewPager {
	Context context;

	public MyViewPager(Context context) {
		this(context, null);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {

       if(PreferenceHelper.getBoolean(context, "isDrag")){
    	   return super.onInterceptTouchEvent(ev);
       }
       // Returning false leaves the events to child views, and swipes do not page.
       return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if(PreferenceHelper.getBoolean(context, "isDrag")){
			return super.onTouchEvent(ev);
		}
		return false;
	}
}
