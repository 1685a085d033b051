/*
 * Plain holder pairing a label and bitmap with a click listener.
 */
package com.quavemex.szrcsc.activity.home;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
