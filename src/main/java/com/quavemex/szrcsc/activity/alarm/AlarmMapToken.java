/*
 * Carries the generic type HashMap<Integer, Alarm> so Gson can rebuild the stored alarm map.
 */
package com.quavemex.szrcsc.activity.alarm;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class AlarmMapToken extends TypeToken<HashMap<Integer, Alarm>> {
}
