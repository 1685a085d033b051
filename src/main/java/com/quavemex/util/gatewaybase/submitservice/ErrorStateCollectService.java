/*
 * Background service that records device state to an error file. On each start it makes sure
 * errorState.txt exists, listens for signal strength changes and starts a timer. Every three
 * minutes the timer appends a snapshot of memory, network and signal to that file. The listener
 * stores the signal in dBm in preferences under "signalStrength", and the timer task reads it
 * back, so the two share state only through preferences. A repeated start cancels the previous
 * timer and listener first, and onDestroy cancels them too.
 */
package com.quavemex.util.gatewaybase.submitservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.quavemex.szrcsc.app.QXTApp;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.device.DeviceState;
import com.quavemex.util.device.NetType;
import com.quavemex.util.storage.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ErrorStateCollectService extends Service {
	private Timer timer = null;
	/**
	 * Three minutes, 180000 ms, between snapshots.
	 */
	private static final long repeatTime = 3 * 60 * 1000;
	private File errorDir = null;
	File errorFile = null;
	private TelephonyManager manager = null;
	private PhoneStateListener listener = null;
	DeviceState phonestate = null;
	QXTApp qxtApp;

	/**
	 * Returns null, so clients cannot bind; the service is driven by start requests.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Creates the directory and an empty file if they are missing. A failure to create the file is
	 * only printed, and each later append opens the file again.
	 */
	private void createFileAndDir() {
		errorDir = new File(StoragePaths.errorDir);
		errorFile = new File(StoragePaths.errorDir + "/errorState.txt");
		if (errorDir.exists()) {
			System.out.println("文件存在");
		} else {
			errorDir.mkdirs();
		}
		if (!errorFile.exists()) {
			try {
				errorFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 监听（灵敏模式下）网络信号强度的变化
	private void listenSignalStrengthChange() {
		manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		listener = new PhoneStateListener() {
			@Override
			public void onSignalStrengthsChanged(SignalStrength signalStrength) {
				// The asu level becomes dBm as level*2-113: level 15 gives -83 dBm, and the value
				// 99 gives 85.
				super.onSignalStrengthsChanged(signalStrength);
				// 灵敏模式下，返回值为0-31,99；简洁模式下，返回值为1或者0；
				int level = signalStrength.getGsmSignalStrength();
				// 将Gsm信号强度(asu)转换为Dbm(10进制)
				int dbmSignalStrength = level * 2 - 113;
				PreferenceHelper.putInt(getApplicationContext(),
						"signalStrength", dbmSignalStrength);
			}

		};
		manager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	// Cancels the timer and the signal listener of the last start.
	private void stopCollecting() {
		// timer is set in onStart only after the listener is registered, so a non-null timer means
		// manager and listener are set as well.
		if (timer != null) {
			timer.cancel();
			manager.listen(listener, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public void onDestroy() {
		stopCollecting();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, final int startId) {
		super.onStart(intent, startId);
		qxtApp = (QXTApp) getApplicationContext();
		// A later start replaces the timer and listener of the one before.
		stopCollecting();
		phonestate = DeviceState.getInstance(qxtApp);
		createFileAndDir();
		listenSignalStrengthChange();
		timer = new Timer();
		// The first run is immediate (delay 0), then one every repeatTime, on the timer's own
		// thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				long memTotal = phonestate.getTotalMemory();
				long memUnused = phonestate.getAvailableMemory();
				boolean netState = phonestate.isNetworkConnected(NetType.AllNet);
				boolean mobileNetState = phonestate
						.isNetworkConnected(NetType.MobileNet);
				boolean wifiNetState = phonestate
						.isNetworkConnected(NetType.WIFINet);
				// 1 is returned while no signal change has been stored yet.
				int netSignalStrength = PreferenceHelper.getInt(qxtApp,
						"signalStrength", 1);
				int appmem = phonestate.getAppPrivateDirtyMemory();

				// KB values are divided by 1024 with integer division, so 3841236 KB prints as
				// memTotal=3751MB.
				String errorString = "/******异常信息记录*********/\n"
						+ "nowTime="
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(new Date(System.currentTimeMillis()))
						+ "\n" + "memTotal=" + memTotal / 1024 + "MB" + "\n"
						+ "memUnused=" + memUnused / 1024 + "MB" + "\n"
						+ "Appmem=" + appmem / 1024 + "MB" + "\n" + "netState="
						+ netState + "\n" + "mobileNetState=" + mobileNetState
						+ "\n" + "wifiNetState=" + wifiNetState + "\n"
						+ "netSignalStrength=" + netSignalStrength + "\n\n";

				FileWriter fileWriter;
				try {
					// true opens in append mode, so each snapshot follows the earlier ones; the
					// file is opened and closed on every tick.
					fileWriter = new FileWriter(errorFile, true);
					fileWriter.write(errorString);
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}, 0, repeatTime);
	}

}
