/*
 * Keeps navigation inside the digest WebView only for URLs on the host saved under the "ip"
 * preference. Every other link goes to an outside activity through ACTION_VIEW.
 */
package com.quavemex.szrcsc.activity.home.digest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavemex.szrcsc.datamanager.PreferenceHelper;

class DigestWebViewClient extends WebViewClient {
	
	final FragmentDigest fragment;
	
	DigestWebViewClient(FragmentDigest fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Hosts are compared exactly, so another subdomain counts as off the server. A URL without
		// a host gives null and matches only if the preference has no host either.
		Uri uri = Uri.parse(url);
		// Links off the server open in the browser, not in this page with Android_GateWayBase.
		if (!TextUtils.equals(Uri.parse(PreferenceHelper.getString(view.getContext(), "ip")).getHost(), uri.getHost())) {
			try {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				// If no app handles the link, the error is printed and the page stays as it was.
				e.printStackTrace();
			}
			return true;
		}
		// Loads the same-host link explicitly, then returns true so the WebView does not load it a
		// second time.
		view.loadUrl(url);
		return true;
	}

}
