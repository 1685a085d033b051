/*
 * Keeps link navigation inside the help WebView.
 */
package com.quavemex.szrcsc.activity.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {

	HelpWebViewClient(WebView_Set webset) {
		activity = webset;
	}

	public final void doUpdateVisitedHistory(WebView view, String url,
			boolean flag) {
		super.doUpdateVisitedHistory(view, url, flag);
	}

	/**
	 * Loads every clicked URL in the same view and returns true, so the link is never handed to
	 * another app.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	final WebView_Set activity;
}
