package com.quavemex.szrcsc.activity.home.digest;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DigestWebViewClient extends WebViewClient {
	
	final FragmentDigest fragment;
	
	DigestWebViewClient(FragmentDigest fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
