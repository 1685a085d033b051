/*
 * Typed static getters and setters over one private SharedPreferences file, each looking the file
 * up again from the given context.
 */
package com.quavemex.szrcsc.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基础配置的读写，全部保存在 SharedPreferences 文件 "preferencesBase" 中。
 */
public class PreferenceHelper {

	public static final String PREFERENCES_NAME = "preferencesBase";

	private static SharedPreferences preferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/** 未写入过的字符串读为 "" */
	public static String getString(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		// Each put writes through commit(), which finishes the disk write before returning, so
		// avoid calling it on the main thread in tight loops.
		preferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		// A missing key reads as false.
		return preferences(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Unlike the string and boolean getters, the caller chooses the default here and in getLong.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return preferences(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		return preferences(context).getLong(key, defValue);
	}

	public static void putLong(Context context, String key, long value) {
		preferences(context).edit().putLong(key, value).commit();
	}
}
