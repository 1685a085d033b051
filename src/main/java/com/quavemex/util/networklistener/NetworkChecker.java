/*
 * Reports connectivity through the system ConnectivityManager, looked up once when constructed.
 */
package com.quavemex.util.networklistener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查。
 */
public class NetworkChecker {

	private final ConnectivityManager cm;

	public NetworkChecker(Context context) {
		cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** 当前活动网络已连接 */
	public boolean isConnected() {
		// Null when there is no default network, which counts as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 任一网络已连接 */
	public boolean isNetworkAvailable() {
		// Checks every network the manager knows, so it can be true while the default network is
		// down.
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			if (info.isConnected()) {
				return true;
			}
		}
		return false;
	}
}
