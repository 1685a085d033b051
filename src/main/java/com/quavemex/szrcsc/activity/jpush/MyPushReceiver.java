/*
 * Handles JPush broadcasts carrying a non-empty EXTRA_EXTRA: it reads a URL from a nested JSON
 * object, logs received notifications, and opens WebViewActivity with that URL when a notification
 * is tapped.
 */
package com.quavemex.szrcsc.activity.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.quavemex.szrcsc.activity.home.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA)))
		{
			JSONObject json;
			String mobileUrl = null ;
			try {
				 json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
				 // Extra is itself JSON text that must be parsed again; if it is not a String, the
				 // cast throws outside the catch.
				 JSONObject extra = new JSONObject((String) json.get("Extra"));
				 mobileUrl = (String) extra.get("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 接收到推送下来的通知");
			Log.d("JPush", bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d("JPush",
					"[MyReceiver] 用户点击打开了通知");
			// If parsing failed, mobileUrl stays null and is passed as is; NEW_TASK is needed
			// because a receiver context has no activity task.
			Intent intent2 = new Intent(context,WebViewActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("mobileurl", mobileUrl);
			context.startActivity(intent2);
		}
		}
	}

}
