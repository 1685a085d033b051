package com.quavemex.szrcsc.activity.alarm;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class AlarmMapTokenCopy extends TypeToken<HashMap<Integer, Alarm>> {
}
