/*
 * Converts a Bundle's scalar values into a JSONObject, keeping only String, Boolean, Integer, Long
 * and Double values.
 */
package com.quavemex.szrcsc.activity.home;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil
{

	public static JSONObject bundleToJSON(Bundle bundle) throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		// A null or empty bundle yields an empty JSONObject, "{}".
		if (bundle != null && !bundle.isEmpty())
		{
			for (String key : bundle.keySet())
			{
				Object value = bundle.get(key);
				// Example: {a:"x", b:2.5f, c:3} gives {"a":"x","c":3}. Float, null and nested
				// values fail every instanceof test and are skipped.
				if (!(value instanceof String | value instanceof Boolean
						| value instanceof Integer | value instanceof Long | value instanceof Double))
					continue;
				jsonObject.put(key, value);
			}
		}
		return jsonObject;
	}

	public static String bundleToJSONString(Bundle bundle) throws JSONException
	{
		return bundleToJSON(bundle).toString();
	}
}
