/*
 * Click handler that opens WebViewActivity from the welcome screen, using the activity it was
 * built with as the launch context.
 */
package com.quavemex.szrcsc.activity.welcome;

import android.content.Intent;
import android.view.View;

import com.quavemex.szrcsc.activity.home.WebViewActivity;

final class OpenWebListener implements View.OnClickListener {
	final WelcomeActivity activity;

	OpenWebListener(WelcomeActivity launcherActivity) {
		this.activity = launcherActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, WebViewActivity.class));
	}
}
