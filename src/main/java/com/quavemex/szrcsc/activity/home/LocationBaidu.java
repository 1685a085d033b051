/*
 * A started service keeps the static gpsData string current from the network and GPS providers
 * until it is destroyed. On creation it seeds the value from each provider's last known fix and
 * then subscribes the shared listener. Every fix, first or later, goes through update(), which
 * overwrites the JSON text.
 */
package com.quavemex.szrcsc.activity.home;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * 运行期间从 LocationManager（GPS 与网络）更新 gpsData，供页面 gps 调用（Tool.toGps）取用。
 * gpsData 为 JSON：{"latitude":纬度,"longitude":经度}，作为 toJs 的 responseData 回传；未定位时为 null。
 */
public class LocationBaidu extends Service {

	/**
	 * Static and shared by all readers; stays null until some provider yields a non-null fix, and
	 * each new fix replaces it regardless of which provider sent it.
	 */
	public static String gpsData;

	private LocationManager locationManager;

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			update(location);
		}
	};

	/**
	 * A null location leaves the previous value in place rather than clearing it.
	 */
	static void update(Location location) {
		if (location != null) {
			gpsData = "{\"latitude\":" + location.getLatitude() + ",\"longitude\":" + location.getLongitude() + "}";
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Network comes first, then GPS, so when both have a last known fix, the GPS one is
		// written last and wins at startup.
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				update(locationManager.getLastKnownLocation(provider));
				// Updates arrive at most about every 10000 ms and only after a move of at least 10
				// metres; one listener serves both providers.
				locationManager.requestLocationUpdates(provider, 10000, 10, listener);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				// 设备没有该定位方式
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unsubscribes the listener registered in onCreate so no updates reach gpsData after the
		// service ends.
		locationManager.removeUpdates(listener);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding yields no interface; the service is meant to be started.
		return null;
	}
}
