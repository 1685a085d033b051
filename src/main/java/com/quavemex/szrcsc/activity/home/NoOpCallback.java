/*
 * Ignores the value a script evaluation returns; toJs passes one to evaluateJavascript when no
 * reply is needed.
 */
package com.quavemex.szrcsc.activity.home;

import android.webkit.ValueCallback;

/**
 * 空的回调方法
 */
class NoOpCallback implements ValueCallback<String>{
	final WebBaseActivity activity;
	
	NoOpCallback(WebBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveValue(String value) {
		
	}

}
