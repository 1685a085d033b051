/*
 * Base activity for the JavaScript bridge. Messages to the page go out through evaluateJavascript,
 * or loadUrl when that is missing. Replies come back as URLs caught by BridgeWebViewClient.
 * Pending native callbacks sit in a map keyed by an increasing id: handleNative registers them and
 * handleDo removes and calls them.
 */
package com.quavemex.szrcsc.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBaseActivity extends Activity {
	
	public WebView webView;
	/**
	 * Holds the last decoded message from the page; both the client and the queue callback
	 * overwrite it.
	 */
	String pageMessage = "";
	/**
	 * Source of callback ids; each registration takes the next value, starting at 1.
	 */
	private int guid = 0;
	/**
	 * Pending callbacks by id. An entry is removed when its reply arrives, so each callback runs
	 * at most once.
	 */
	Map<String, ValueCallback<String>> callbacks = new HashMap<String, ValueCallback<String>>();
	
	/**
	 * setWebView must be called first, since this installs the bridge client on the webView field.
	 */
	@SuppressLint("NewApi") 
	public void findViewWeb() {
		//初始化桥接程序
		webView.setWebViewClient(new BridgeWebViewClient(this));
	}
	
	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	public void toChooseFunction(Map<String, Object> map){}
	/**
	 * Expects JSON such as {"callback":"3","parameter":"x"}. A missing callback key makes
	 * getString throw, and that is caught and printed. An unknown id finds nothing in the map and
	 * is ignored.
	 */
	public void handleDo(String methodAndParameter) {
		try {
			JSONObject jo = new JSONObject(methodAndParameter);
			String responseCallback = jo.getString("callback");
			String responseData = jo.optString("parameter", "");
			if(!"".equals(responseCallback) && responseCallback != null){
				ValueCallback<String> callback = callbacks.remove(responseCallback);
				if (callback != null) {
					callback.onReceiveValue(responseData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * With a callback, the next id (1, 2, ...) becomes its key; with a null callback the id stays
	 * empty and nothing is stored. For p "hi" and the first callback the page receives
	 * [{"parameter":"hi","callback":"1"}] through loadUrl.
	 */
	public void handleNative(String methodName, String p, ValueCallback<String> callback){
		String uuid = "";
        if (callback != null) {
            uuid += ++guid;
            callbacks.put(uuid, callback);
        }
        String msg = "[{\"parameter\":"+JSONObject.quote(String.valueOf(p))+",\"callback\":"+JSONObject.quote(uuid)+"}]";
        webView.loadUrl("javascript:" + methodName + "('"+toJsLiteral(msg)+"')");
	}
	static String toJsLiteral(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '%': sb.append("\\u0025"); break;
			default:
				if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}
	@SuppressLint("NewApi") 
	public void toJsNormalHaveBack(final String methodName, String p, ValueCallback<String> valueCallback){
		String msg = "[{\"parameter\":"+JSONObject.quote(String.valueOf(p))+"}]";
		try {
			webView.evaluateJavascript(methodName+"('"+toJsLiteral(msg)+"')",valueCallback);
		} catch (NoSuchMethodError e) {  
			e.printStackTrace();  
			handleNative(methodName, p, valueCallback);
		}    
	}
	public void getJsNormalBack0(String getParameterJs){}
	/**
	 * Sends a reply to the page bridge as a one-element array of responseId, responseData and
	 * responseState. String.valueOf turns null arguments into the text "null".
	 */
	@SuppressLint("NewApi") 
	public void toJs(String responseId, String responseState, String responseData){
		//响应前缀WebViewJavascriptBridge._handleMessageFromObjC('')
		String msg = toJsLiteral("[{\"responseId\":"+JSONObject.quote(String.valueOf(responseId))+",\"responseData\":"+JSONObject.quote(String.valueOf(responseData))+",\"responseState\":"+JSONObject.quote(String.valueOf(responseState))+"}]");
		try {
			webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromObjC('"+msg+"')", new NoOpCallback(this));
		} catch (NoSuchMethodError e) {  
			e.printStackTrace();  
			//低版本的调用方法
			webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromObjC('"+msg+"')");
		} 
	}

}
