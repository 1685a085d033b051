package com.quavemex.szrcsc.activity.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavemex.util.ToolBase;

import java.net.URLDecoder;

/**
 * js与android的互调,兼容低版本的
 */
class BridgeWebViewClient extends WebViewClient {
	
	final WebBaseActivity activity;
	
	BridgeWebViewClient(WebBaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = true;
		//加载js桥接函数
		if("wvjbscheme://__WVJB_QUEUE_MESSAGE__".equals(url)){
			// WebViews without evaluateJavascript throw NoSuchMethodError. The fallback runs
			// _fetchQueue2 through loadUrl, which gives no result back to Java.
			try {
				activity.webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue()", new BridgeQueueCallback(this));
			} catch (NoSuchMethodError e) {  
				e.printStackTrace();  
				//低版本的调用方法
				activity.webView.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue2()");
			}    
		} else if(url.startsWith("bridge://")) {
			activity.pageMessage =  URLDecoder.decode(url.substring(9,url.length()));
			if (activity.pageMessage != null && !"".equals(activity.pageMessage)) {
				activity.toChooseFunction(ToolBase.parseJsonToMap(activity.pageMessage));
			}
			result = true;
		} else if(url.startsWith("function://")) {  //参数和函数
			activity.pageMessage =  URLDecoder.decode(url.substring(11,url.length()));
			if (activity.pageMessage != null && !"".equals(activity.pageMessage)) {
				activity.handleDo(activity.pageMessage);
			}
			result = true;
		} else {
			activity.webView.loadUrl(url);
			result =  true;
		}
        // Every branch returns true, so the WebView never continues a navigation by itself;
        // ordinary links are reloaded explicitly in the last branch.
        return result;
	}
}
