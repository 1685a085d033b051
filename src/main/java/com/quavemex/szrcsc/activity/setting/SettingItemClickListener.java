/*
 * Dispatches taps on the four settings rows by position, so the cases must stay in the same order
 * as the titles SettingActivity adds. Row 0 runs a version check only when a network is available.
 * Row 1 starts CacheClearTask with that row's own progress bar and size text. Rows 2 and 3 open
 * WebView_Set on a bundled asset page.
 */
package com.quavemex.szrcsc.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.login.UpdateVersion;
import com.quavemex.util.PathUtil;
import com.quavemex.util.networklistener.NetworkChecker;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		switch (position) {
		case 0: // 版本更新
			if (!new NetworkChecker(activity.activity).isNetworkAvailable()) {
				Toast.makeText(activity.activity, "当前没有网络", Toast.LENGTH_SHORT)
						.show();
			} else {
				String saveDir = activity.getApplication().getFilesDir().getPath() + "/";
				String url = PathUtil.getServer(activity.activity, "http://203.0.113.10") + "/Areas/HrMarket_App/";
				UpdateVersion version = new UpdateVersion(saveDir, "SZRC", url, activity.activity);
				// Uses the same save directory and server path as the check in onCreate, but with
				// different flag arguments.
				version.checkVersion(10000, false, null, false, true, true, activity.activity);
			}
			break;
		case 1: // 清除缓存
			// The views come from the tapped row, so the spinner appears in the cache row itself.
			ProgressBar progressBar = (ProgressBar) view
					.findViewById(R.id.textloading);
			TextView sizeText = (TextView) view.findViewById(R.id.value_txt);
			new CacheClearTask(activity, progressBar, sizeText).execute();
			break;
		case 2: // 新手帮助
			Intent HelpIntent = new Intent(activity.activity, WebView_Set.class);
			// WebView_Set reads these "url" and "title" extras in its onCreate.
			HelpIntent.putExtra("url", "file:///android_asset/help.html");
			HelpIntent.putExtra("title", "新手帮助");
			activity.startActivity(HelpIntent);
			break;
		case 3: // 常见问题
			Intent QuesionIntent = new Intent(activity.activity, WebView_Set.class);
			QuesionIntent.putExtra("url", "file:///android_asset/quesion.html");
			QuesionIntent.putExtra("title", "常见问题");
			activity.startActivity(QuesionIntent);

		}
	}

	final SettingActivity activity;
}
