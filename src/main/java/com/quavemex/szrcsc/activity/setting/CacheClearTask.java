/*
 * Clears the cache on a background thread while the tapped settings row swaps its size text for a
 * progress bar. onPreExecute hides the text and shows the bar. doInBackground sweeps the internal
 * cache directory and the shared portal WebView's cache. onPostExecute then recomputes the size,
 * rebuilds the list adapter and restores the text.
 */
package com.quavemex.szrcsc.activity.setting;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavemex.szrcsc.activity.home.WebViewActivity;

final class CacheClearTask extends AsyncTask {

	public CacheClearTask(SettingActivity activity, ProgressBar progressBar,
			TextView sizeText) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.sizeText = sizeText;
	}

	private Void clearCache() {
		// 清除缓存
		try {
			// Passing the current time as the cutoff makes every entry modified before this call
			// eligible for deletion.
			activity.deleteOldFiles(activity.activity.getCacheDir(), System.currentTimeMillis());
			// No portal WebView yet when Settings is the first screen of a restarted process.
			if (WebViewActivity.webView != null) {
				WebViewActivity.webView.clearCache(true);
			}
			// Holds the background step for at least one second, so the progress bar stays visible
			// at least that long.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return clearCache();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		activity.cacheSizeText = activity.getCacheSize();
		activity.adapter = new SettingAdapter(activity.activity, activity.items, activity.cacheSizeText,
				activity.latestVersion);
		activity.listView.setAdapter(activity.adapter);
		sizeText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		super.onPostExecute(obj);
	}

	@Override
	protected final void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
		sizeText.setVisibility(View.GONE);
		super.onPreExecute();
	}

	final SettingActivity activity;
	ProgressBar progressBar;
	TextView sizeText;
}
