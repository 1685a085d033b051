/*
 * Static lookups of this app's own package info from the package manager.
 */
package com.quavemex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的包信息：版本名、版本号、包名。
 */
public final class PackageManagerInfo {

	private static PackageInfo info(Context context) {
		try {
			// Flag 0 asks for the basic record only, without extra sections.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is installed while it runs, so this is turned into an
			// unchecked error.
			throw new IllegalStateException(e);
		}
	}

	public static String getVersionName(Context context) {
		return info(context).versionName;
	}

	/**
	 * Same number as getApplicationVersion, returned as text.
	 */
	public static String getVersionCode(Context context) {
		return String.valueOf(info(context).versionCode);
	}

	public static int getApplicationVersion(Context context) {
		return info(context).versionCode;
	}

	public static String getPackageName(Context context) {
		// Read straight from the context, without a package-manager query.
		return context.getPackageName();
	}
}
