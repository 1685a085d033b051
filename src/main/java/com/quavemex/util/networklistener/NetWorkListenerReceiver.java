/*
 * Logs the Wi-Fi and mobile network state to a file on each connectivity-change broadcast. It then
 * registers a process-wide signal-strength listener with the telephony service, so later signal
 * changes are logged too. Failures while reading the network state go to the exception log, and
 * the listener registration still runs afterwards.
 */
package com.quavemex.util.networklistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quavemex.util.log.Logger;

public class NetWorkListenerReceiver extends BroadcastReceiver {
    // One listener for the process: each broadcast comes to a new receiver instance.
    private static SignalStrengthListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only connectivity-change broadcasts are handled; any other action does nothing.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            //获取手机的连接服务管理器，这里是连接管理器类
            context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Either lookup is null when the device lacks that network type.
                NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo infoMobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Example result with Wi-Fi up and a mobile network present but off:
                // "Wi-Fi:[Available][Connected]\n3G:[UnAvailable]". A network type the device
                // lacks leaves its label with no brackets after it.
                String networkStatus = "Wi-Fi:";
                if (info != null) {
                    if (info.isAvailable()) {
                        networkStatus += "[Available]";
                    } else {
                        networkStatus += "[UnAvailable]";
                    }
                    if (info.isConnected()) {
                        networkStatus += "[Connected]";
                    }
                }
                networkStatus += "\n3G:";
                if (infoMobile != null) {
                    if (infoMobile.isAvailable()) {
                        networkStatus += "[Available]";
                    } else {
                        networkStatus += "[UnAvailable]";
                    }
                    if (infoMobile.isConnected()) {
                        networkStatus += "[Connected]";
                    }
                }

                Logger.writeToFile(networkStatus);
            } catch (Exception e) {
                Logger.logException(e);
            }

            // This sits outside the try above, so registration happens even when logging the
            // network state threw. Each connectivity broadcast repeats it.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Registering the same listener again replaces its registration, so one stays.
            if (listener == null) {
                listener = new SignalStrengthListener();
            }
            tm.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }
}
