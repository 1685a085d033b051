/*
 * Shows the desk page in a WebView. initView enables JavaScript, exposes JavaScriptInterface under
 * a fixed name, installs the back-key and link handlers, and loads the portal URL built from the
 * stored server address and SSO token.
 */
package com.quavemex.szrcsc.activity.home.digest;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;

/**
 * 动态页面
 */
public class FragmentDigest extends Fragment{
	
	WebView mWebView;
	private Context context;
	public void initView(View v) {
		mWebView = (WebView) v.findViewById(R.id.web_dynamic_f);
		mWebView.getSettings().setJavaScriptEnabled(true);
		/*
		JavaScriptInterface类作为参数传入，
		并起一个别名给这个对象,js中的是 window.'别名'.获取参数的方法(用来接收这个参数)
		*/
        mWebView.addJavascriptInterface(new JavaScriptInterface(context), "Android_GateWayBase");
		mWebView.setOnKeyListener(new DigestKeyListener(this));
		mWebView.setWebViewClient(new DigestWebViewClient(this));
		String url = PreferenceHelper.getString(context, "ip")+"CompanyPortal/DeskPage/M_DeskPage?SSO_Token="+PreferenceHelper.getString(context, "SSOToken");
		mWebView.loadUrl(url);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		// Set before initView, which reads it for the interface and the preferences.
		context = getActivity();
		// With no container nothing is inflated, null is returned and mWebView stays unset.
		if (null != container) {
			v = inflater.inflate(R.layout.fragment_home_digest, null);
			initView(v);
		}
		return v;
	}
	
}
