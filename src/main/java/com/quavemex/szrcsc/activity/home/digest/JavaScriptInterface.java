/*
 * Lets page scripts read the stored SSO token. FragmentDigest registers it on its WebView, and
 * GetSSOToken, marked @JavascriptInterface, returns the "SSOToken" preference.
 */
package com.quavemex.szrcsc.activity.home.digest;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.quavemex.szrcsc.datamanager.PreferenceHelper;

/** 
 * 与js交互时用到的一个别名，方法也写在当前类中
 */
public class JavaScriptInterface {
		
    private Context mContxt;

    /** Instantiate the interface and set the context */
    public JavaScriptInterface(Context c) {
        mContxt = c;
    }
    
    @JavascriptInterface
    public String GetSSOToken(){
    	return PreferenceHelper.getString(mContxt, "SSOToken");
    }

}
