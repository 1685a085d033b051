/*
 * Shows a bundled help page, named by the "url" intent extra, under the "title" extra, in a
 * WebView whose links stay inside it. The back key walks the page history before closing the
 * activity, while the header button closes it at once.
 */
package com.quavemex.szrcsc.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavemex.szrcsc.R;

public class WebView_Set extends Activity {
	WebView webView;
	ImageView backButton;
	String url;
	String title;
	TextView titleView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903103);
		Bundle bundle = getIntent().getExtras();
		// With no extras, url and title stay null.
		if (bundle != null) {
			url = bundle.getString("url");
			title = bundle.getString("title");
		}
		webView = (WebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.set_title_tv);
		titleView.setText(title);
		backButton = (ImageView) findViewById(R.id.btn_backtohome);
		backButton.setOnClickListener(new CloseClickListener(this));

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(18);
		webView.getSettings().setUseWideViewPort(false);
		// These later calls override the zoom settings enabled above, so zoom ends up disabled.
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.loadUrl(url);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while there is history to return to; otherwise the default
		// handling finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
