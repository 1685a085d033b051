/*
 * Keeps a persisted set of reminder alarms and mirrors it into the system AlarmManager. addAlarm
 * reads the JSON map stored under the preference key "alarm", drops expired entries and any entry
 * with the same code, adds the new alarm if it lies in the future, saves the map and calls
 * restoreAlarms. restoreAlarms re-reads that JSON and, for each entry, cancels and then registers
 * a wake-up broadcast to AlarmReceiver that carries the request code and position name.
 * cancelAlarm removes one system alarm by request code.
 */
package com.quavemex.szrcsc.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Alarm_Manager {

    private HashMap<Integer, Alarm> alarms;
    private AlarmManager alarmManager;

    private PowerManager.WakeLock wakeLock;

    private Alarm_Manager() {
    }

    private static Alarm_Manager instance;

    /**
     * Lazily creates the shared instance on its first call.
     */
    public static Alarm_Manager getInstance() {
        if (instance == null) {
            instance = new Alarm_Manager();
        }
        return instance;
    }

    public void restoreAlarms(Context context) {
        try {
            String alarmString = PreferenceHelper.getString(context, "alarm");
            // A null stored string makes Gson return null, so the loop below is skipped.
            HashMap<Integer, Alarm> alarm = new Gson().fromJson(alarmString, new AlarmMapToken().getType());
            if (alarm != null && alarm.size() > 0) {
                for (Map.Entry<Integer, Alarm> entry : alarm.entrySet()) {
                    // Drops any existing registration for this code before setting it again.
                    Alarm_Manager.getInstance().cancelAlarm(context, entry.getValue().getRequestCode());
                    String positionName = entry.getValue().getPositionName();
                    // Unboxing throws if triggerTime or requestCode is null. The catch below then
                    // stops the loop, so later entries are not scheduled.
                    long timeInMillis = entry.getValue().getTriggerTime();
                    int requestCode = entry.getValue().getRequestCode();
                    this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
                    intent.putExtra("requestCode", requestCode);
                    intent.putExtra("postionName", positionName);
                    // Using the request code as the PendingIntent request code keeps each alarm
                    // distinct. FLAG_UPDATE_CURRENT refreshes the extras on an existing match.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                            requestCode, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    // No expiry filter is applied here, and AlarmManager fires an alarm right away
                    // when its time has already passed.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelAlarm(Context context, int requestCode) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so this bare intent with the same component and
        // request code matches the one set in restoreAlarms.
        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        // A held wake lock is released and cleared. A wake lock that exists but is not held makes
        // the method return and stays in place.
        Alarm_Manager instance = Alarm_Manager.getInstance();
        if (instance.wakeLock != null) {
            if (!instance.wakeLock.isHeld()) {
                return;
            }
            instance.wakeLock.release();
            instance.wakeLock = null;
        }
    }

    public void addAlarm(Context context, long timeInMillis, String positionName, String message, int requestCode) {
        try {
            String alarmjson = PreferenceHelper.getString(context, "alarm");
            // Only stored strings longer than 10 characters are parsed; shorter ones start an
            // empty map.
            if (alarmjson != null && alarmjson.length() > 10) {
                alarms = new Gson().fromJson(alarmjson, new AlarmMapToken().getType());
                if (alarms == null || alarms.size() <= 0) {
                    alarms = new HashMap<Integer, Alarm>();
                }
                // Removes the old entry with this code so the new alarm replaces it. If the new
                // time is already past, the code is simply dropped.
                if (alarms.containsKey(requestCode)) {
                    alarms.remove(Integer.valueOf(requestCode));
                }
                // drop alarms whose trigger time has already passed
                for (Iterator<Map.Entry<Integer, Alarm>> it = alarms.entrySet().iterator(); it.hasNext();) {
                    // Example: with now = 5000, entries due at 4000 and 9000 leave only the 9000
                    // entry.
                    if (it.next().getValue().getTriggerTime() < System.currentTimeMillis()) {
                        it.remove();
                    }
                }
            } else {
                alarms = new HashMap<Integer, Alarm>();
            }
        } catch (JsonSyntaxException e) {
            // When the stored JSON can't be parsed, the code starts from an empty map, and saving
            // it below discards the old entries.
            alarms = new HashMap<Integer, Alarm>();
            e.printStackTrace();
        } catch (Exception e) {
            alarms = new HashMap<Integer, Alarm>();
            e.printStackTrace();
        }
        // Example: with now = 1000000 and timeInMillis = 999000, nothing is added, but the pruned
        // map is still saved.
        if (timeInMillis > System.currentTimeMillis()) {
            Alarm alarm = new Alarm();
            alarm.setTriggerTime(timeInMillis);
            alarm.setRequestCode(requestCode);
            alarm.setPositionName(positionName);
            alarm.setMessage(message);
            alarms.put(requestCode, alarm);
        }
        PreferenceHelper.putString(context, "alarm", new Gson().toJson(alarms));
        // Reschedules every stored alarm, including the one just added.
        Alarm_Manager.getInstance().restoreAlarms(context);
    }

}
