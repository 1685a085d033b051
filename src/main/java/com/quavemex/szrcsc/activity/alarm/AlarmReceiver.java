/*
 * Handles alarm broadcasts in two ways. A broadcast that carries a "requestCode" extra posts an
 * interview notification that opens WebViewActivity, then clears that system alarm. Any other
 * broadcast reschedules every stored alarm.
 */
package com.quavemex.szrcsc.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavemex.szrcsc.activity.home.WebViewActivity;
import com.quavemex.util.DateUtils;
import com.quavemex.util.notify.NotificationHelper;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("requestCode")) {
                // The 0 default never applies, because hasExtra has already confirmed the extra is
                // present.
                int requestCode = intent.getIntExtra("requestCode", 0);
                NotificationHelper.showNotification(context, "面试通知提醒",
                        intent.getStringExtra("postionName"),
                        "您有一个面试", new Intent(context, WebViewActivity.class),
                        DateUtils.getServiceTime(context), 33L);
                // Removes this request code's system registration. The entry stays in preferences
                // until addAlarm prunes it as expired.
                Alarm_Manager.getInstance().cancelAlarm(context, requestCode);
            } else {
                // Re-registers every alarm saved in preferences with the system AlarmManager.
                Alarm_Manager.getInstance().restoreAlarms(context);
            }
        }
    }
}
