/*
 * Serializable record for one reminder: request code, position name, message and trigger time.
 * Alarm_Manager keeps these in a map keyed by request code and stores that map as Gson JSON in
 * preferences.
 */
package com.quavemex.szrcsc.activity.alarm;

import java.io.Serializable;

public class Alarm implements Serializable{
    private Integer requestCode;
    private String positionName;
    private String message;
    /**
     * Epoch milliseconds; Alarm_Manager compares it with System.currentTimeMillis() and passes it
     * to AlarmManager as an RTC_WAKEUP time.
     */
    private Long triggerTime;

    public String getPositionName() {
        return positionName;
    }

    public void setRequestCode(Integer requestCode) {
        this.requestCode = requestCode;
    }

    public void setTriggerTime(Long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getTriggerTime() {
        return triggerTime;
    }
}
