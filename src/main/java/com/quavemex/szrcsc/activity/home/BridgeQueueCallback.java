/*
 * Receives what the bridge queue fetch started by BridgeWebViewClient returns through
 * evaluateJavascript, turns it back into plain JSON, stores it in the activity's pageMessage and
 * passes the parsed map to toChooseFunction.
 */
package com.quavemex.szrcsc.activity.home;

import android.webkit.ValueCallback;

import com.quavemex.util.ToolBase;

/**
 * android调用js回传数据回调方法
 */
class BridgeQueueCallback implements ValueCallback<String>{

	final BridgeWebViewClient client;
	
	BridgeQueueCallback(BridgeWebViewClient client) {
		this.client = client;
	}
	
	@Override
	public void onReceiveValue(String value) {
		if(value != null && !"".equals(value)){
			// evaluateJavascript hands back a string result as a quoted JSON literal, so only
			// values with escaped quotes are handled. Stripping the outer quotes and unescaping \"
			// turns "[{\"a\":1}]" into [{"a":1}]; other escapes stay as they are.
			if(value.contains("\\\"")){
				//截去无用字符
				client.activity.pageMessage =  value.substring(1,value.length()-1);
				client.activity.pageMessage = client.activity.pageMessage.replace("\\\"", "\"");
				if (client.activity.pageMessage != null && !"".equals(client.activity.pageMessage)) {
					client.activity.toChooseFunction(ToolBase.parseJsonToMap(client.activity.pageMessage));
				}
			}
		}
	}

}
