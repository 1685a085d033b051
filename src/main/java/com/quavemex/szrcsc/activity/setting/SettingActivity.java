/*
 * Builds the settings screen: a four-row list, a notification switch and a back button. onCreate
 * measures the cache, fills the list through SettingAdapter, restores the switch from preferences
 * and starts a version check. The listener classes and CacheClearTask work directly on this
 * activity's package-private fields. After a version check or a cache clear, the adapter is
 * rebuilt from those fields rather than updated in place.
 */
package com.quavemex.szrcsc.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.login.UpdateVersion;
import com.quavemex.util.PathUtil;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends Activity implements VersionAction {
	ToggleButton notificationToggle;
	ListView listView;
	List<String> items;
	SettingAdapter adapter;
	/**
	 * Self-reference set in onCreate; the listeners and CacheClearTask reach the activity as
	 * activity.activity, so it must be set before any of them runs.
	 */
	SettingActivity activity;
	private ImageView backButton;
	boolean latestVersion = false;
	String cacheSizeText = "0";
	long cacheSizeBytes = 0;

	/**
	 * 清理过期缓存文件
	 * 
	 * @param dirFile
	 * @param expirationTime
	 */
	final int deleteOldFiles(File dirFile, long expirationTime) {
		// Recurses into a subdirectory before testing it, so the directory is emptied first and
		// its own delete can then succeed; deleted files and directories are both counted. An
		// exception, such as listFiles returning null, stops this level and returns the count so
		// far.
		int deletedFileCount = 0;
		if (dirFile != null && dirFile.isDirectory()) {
			try {
				File[] files = dirFile.listFiles();
				for (File file : files) {
					if (file.isDirectory()) {
						deletedFileCount += deleteOldFiles(file, expirationTime);
					}
					if (file.lastModified() < expirationTime) {
						if (file.delete()) {
							deletedFileCount += 1;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFileCount;
	}

	/**
	 * Adds each file's length into cacheSizeBytes and returns the running total, not only this
	 * directory's share.
	 */
	private long calculateSize(File dir) {
		File[] files = dir.listFiles();
		for (int j = 0; j < files.length; j++) {
			if (files[j].isDirectory()) {
				// the recursive call already adds into cacheSizeBytes
				calculateSize(files[j]);
			} else {
				cacheSizeBytes += files[j].length();
			}
		}
		return cacheSizeBytes;
	}

	/**
	 * Sums the internal and external cache directories into cacheSizeBytes, then formats the total
	 * in MiB with up to two decimals; totals under 1 MiB show as "0". For example, 3,670,016 bytes
	 * gives "3.5", and 900,000 bytes gives "0". A failure in one directory, such as a null
	 * external cache, is caught, so the other directory's bytes still count.
	 */
	final String getCacheSize() {
		File dirFile = this.getApplicationContext().getCacheDir();
		try {
			cacheSizeBytes = 0;
			calculateSize(dirFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		File extCacheDir = this.getApplicationContext().getExternalCacheDir(); // 额外的缓存
		try {
			calculateSize(extCacheDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DecimalFormat df = new DecimalFormat("#.##");
		if (cacheSizeBytes < 1024 * 1024)
			cacheSizeBytes = 0;
		float value = cacheSizeBytes / 1024f / 1024;
		return df.format(value);
	}

	/**
	 * Marks the app as up to date and rebuilds the adapter, so row 0 shows the up-to-date text
	 * instead of the version name.
	 */
	@Override
	public final void onVersionChecked() {
		latestVersion = true;
		adapter = new SettingAdapter(activity, items, cacheSizeText,
				latestVersion);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903085);

		cacheSizeText = getCacheSize();
		activity = this;
		items = new ArrayList<String>();
		adapter = new SettingAdapter(activity, items, cacheSizeText,
				latestVersion);

		backButton = (ImageView) findViewById(R.id.btn_backtohome);
		listView = (ListView) findViewById(R.id.listview);
		notificationToggle = (ToggleButton) findViewById(R.id.notificactionbtn);

		boolean isNotificated = PreferenceHelper.getBoolean(activity, "notificaction");
		// The checked-change listener is registered only later, so this call does not fire it; the
		// branch below applies the background and push state itself.
		notificationToggle.setChecked(isNotificated);
		if (isNotificated) {
			notificationToggle.setBackgroundResource(2130837546);
			JPushInterface.resumePush(getApplicationContext()); // 继续推送服务,或者停止推送服务
		} else {
			notificationToggle.setBackgroundResource(2130837533);
			JPushInterface.stopPush(getApplicationContext()); // 继续推送服务,或者停止推送服务
		}

		items = items == null ? new ArrayList<String>() : items;
		items.add("版本更新检查");// 检查版本号
		items.add("清除缓存");// 直接清理并计算缓存大小
		items.add("新手帮助");
		items.add("常见问题");
		listView.setAdapter(adapter);

		backButton.setOnClickListener(new BackClickListener(this));
		notificationToggle
				.setOnCheckedChangeListener(new NotificationToggleListener(this));
		listView.setOnItemClickListener(new SettingItemClickListener(this));

		String saveDir = getApplication().getFilesDir().getPath() + "/";
		String url = PathUtil.getServer(activity, "http://203.0.113.10") + "/Areas/HrMarket_App/";
		UpdateVersion version = new UpdateVersion(saveDir, "SZRC", url, activity);
		version.checkVersion(10000, false, null, false, false, false, activity);
	}
}
