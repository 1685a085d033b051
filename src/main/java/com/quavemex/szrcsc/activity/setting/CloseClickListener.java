/*
 * Finishes the help page activity when its back button is tapped.
 */
package com.quavemex.szrcsc.activity.setting;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	CloseClickListener(WebView_Set webView_Set) {
		activity = webView_Set;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final WebView_Set activity;
}
