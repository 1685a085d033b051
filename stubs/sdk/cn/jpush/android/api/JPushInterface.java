// Stand-in for the JPush push SDK client (cn.jpush.android.api) for this build: local state only, no network.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String PREFS = "jpush_stand_in";
	private static boolean debug;

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void log(String msg) {
		if (debug) {
			Log.d("JPush", msg);
		}
	}

	public static void setDebugMode(boolean enable) {
		debug = enable;
	}

	/** Creates the install's registration id on first use. */
	public static void init(Context context) {
		log("init, registration id " + getRegistrationID(context));
	}

	/**
	 * Here the id is a random UUID kept in local preferences and available at once. The real SDK
	 * gets it from the JPush server after registration, so it can be empty at first.
	 */
	public static String getRegistrationID(Context context) {
		SharedPreferences p = prefs(context);
		String id = p.getString("registrationId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			p.edit().putString("registrationId", id).commit();
		}
		return id;
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("stopped", true).commit();
		log("push stopped");
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).commit();
		log("push resumed");
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean("stopped", false);
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getName());
	}
}
