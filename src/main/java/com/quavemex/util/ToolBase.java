/*
 * Copies the top-level keys of a JSON object into a HashMap, either from text or from an existing
 * JSONObject.
 */
package com.quavemex.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolBase {
	
	public static Map<String, Object> parseJsonToMap(String inputStr)
    {
        Map<String, Object> retMap = null;
        try {
			// Drops the first and last characters before parsing, so the input is expected to be a
			// JSON object wrapped in one pair of outer characters, such as quotes. Invalid JSON
			// returns null.
			JSONObject jsonobj = new JSONObject(inputStr.substring(1,inputStr.length()-1));
			 Iterator<String> it = jsonobj.keys();
			 retMap = new HashMap<String, Object>();
		        while (it.hasNext())
		        {
		            String key = it.next();
		            retMap.put(key, jsonobj.get(key));
		        }

		} catch (JSONException e) {
			e.printStackTrace();
			retMap = null;
		}
        return retMap;
    }
	
	/**
	 * The copy is shallow: nested objects and arrays stay as JSONObject and JSONArray values.
	 */
	public static Map<String, Object> toMap(JSONObject jsonobj)
	{
	    Map<String, Object> retMap = null;
	    try
	    {
	        Iterator<String> it = jsonobj.keys();
	        retMap = new HashMap<String, Object>();
	        while (it.hasNext())
	        {
	            String key = it.next();
	            retMap.put(key, jsonobj.get(key));
	        }
	    }
	    catch (JSONException e)
	    {
	        e.printStackTrace();
	        retMap = null;
	    }
	    return retMap;
	}
}
