/*
 * Closes the settings screen when the back button is tapped, reaching the activity through its
 * self-reference field.
 */
package com.quavemex.szrcsc.activity.setting;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	BackClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.activity.finish();
	}

	final SettingActivity activity;
}
