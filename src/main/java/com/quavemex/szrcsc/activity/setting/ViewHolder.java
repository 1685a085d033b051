/*
 * Caches a settings row's title and value text views for reuse by SettingAdapter.
 */
package com.quavemex.szrcsc.activity.setting;

import android.widget.TextView;

final class ViewHolder {

	ViewHolder(SettingAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
	TextView valueView;
	final SettingAdapter adapter;
}
