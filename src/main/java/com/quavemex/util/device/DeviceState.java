/*
 * Reports device memory and connectivity through one shared instance. Total memory comes from the
 * first line of /proc/meminfo and available memory from ActivityManager. Connection state comes
 * from ConnectivityManager for a given NetType. The app's private dirty memory is found through
 * its own process id. The instance methods use the Context stored by the first getInstance call,
 * and all sizes are in KB.
 */
package com.quavemex.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public final class DeviceState {

	private Context context;
	private static DeviceState instance = null; // 单例模式

	private DeviceState(Context ctx) {
		context = ctx;
	}

	/**
	 * The first call creates the instance and keeps its context; later calls return that instance
	 * and ignore their argument.
	 */
	public static DeviceState getInstance(Context applicationContext) {
		if (instance == null) {
			instance = new DeviceState(applicationContext);
		}
		return instance;
	}

	// 获取物理内存的总量，单位：KB
	public static long getTotalMemory() {
		String memInfoPath = "/proc/meminfo";// 系统内存信息文件
		String firstLine = null;

		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new FileReader(memInfoPath), 8);
			firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Takes the text between the colon and the first 'k', so a line such as "MemTotal:
		// 3841236 kB" trims to 3841236.
		int begin = firstLine.indexOf(':');
		int end = firstLine.indexOf('k');
		firstLine = firstLine.substring(begin + 1, end).trim();
		return Integer.parseInt(firstLine);
	}

	// 获取当前可用内存，单位：KB
	public long getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// availMem is in bytes, so dividing by 1024 gives KB; for example, 2147483648 bytes
		// becomes 2097152.
		return memoryInfo.availMem / 1024;
	}

	// 判断当前网络状况
	public boolean isNetworkConnected(NetType nettype) {
		boolean networkConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] networkInfo = cm.getAllNetworkInfo(); // 返回所有网络的信息

		switch (nettype) {
		// A device without that network type (e.g. a Wi-Fi-only tablet) has no info for it.
		case MobileNet:
			networkConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
					&& cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
			break;
		case WIFINet:
			networkConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
					&& cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			break;
		case AllNet:

			// Any connected network makes the result true; no connected network, or an empty
			// array, leaves it false.
			for (NetworkInfo info : networkInfo) {
				if (info.isConnected()) {
					networkConnected = true;
				}
			}
			break;
		// The remaining NetType values name no network kind here and return false.
		default:
			break;
		}

		return networkConnected;
	}

	/**
	 * 获取应用占用的内存
	 * 
	 * @return 内存单位：KB
	 */
	public int getAppPrivateDirtyMemory() {
		int pid = 0;
		String processName = context.getApplicationInfo().processName;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
		// pid stays 0 if no process name matches; if several match, the last one wins.
		for (ActivityManager.RunningAppProcessInfo procInfo : pis) {
			if (procInfo.processName.equals(processName)) {
				pid = procInfo.pid;
			}
		}
		// 通过 am.getProcessMemoryInfo(new int[]{pid}) 获取指定PID列表的内存信息（Debug.MemoryInfo）
		Debug.MemoryInfo[] memInfos = am.getProcessMemoryInfo(new int[] { pid });
		int memSum = 0;
		// The array holds one entry per requested pid, and their private dirty KB are added up.
		for (Debug.MemoryInfo memInfo : memInfos) {
			memSum += memInfo.getTotalPrivateDirty();
		}
		return memSum;
	}

}
