/*
 * Makes the back key step back through the digest WebView's history while it has any. Only the
 * key-down event with history is consumed; otherwise false lets the key go on to the host.
 */
package com.quavemex.szrcsc.activity.home.digest;

import android.view.KeyEvent;
import android.view.View;

class DigestKeyListener implements View.OnKeyListener {
	final FragmentDigest fragment;
	
	DigestKeyListener(FragmentDigest fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			//当webview可以倒退的时候
			if(fragment.mWebView.canGoBack()) {
				//执行倒退的点击事件
				fragment.mWebView.goBack();//后退
				return true;
			}
        }
        return false;
	}

}
