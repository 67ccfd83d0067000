/*
 * Null-tolerant helpers over org.json: each opt method returns the default or null when the object
 * itself is null. parseJsonObject extracts an object from text that may carry extra characters
 * around it.
 */
package com.misadex;

import com.obdario.control.tools.AppLogs;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils3 {
    public static int optInt(JSONObject json, String key, int defaultValue) {
        return json != null ? json.optInt(key, defaultValue) : defaultValue;
    }

    public static String optString(JSONObject json, String key) {
        return optStringOrDefault(json, key, null);
    }

    public static String optStringOrDefault(JSONObject json, String key, String defaultValue) {
        return json != null ? json.optString(key, defaultValue) : defaultValue;
    }

    public static JSONObject optJsonObject(JSONObject json, String key) {
        if (json != null) {
            return json.optJSONObject(key);
        }
        return null;
    }

    public static JSONArray optJsonArray(JSONObject json, String key) {
        if (json != null) {
            return json.optJSONArray(key);
        }
        return null;
    }

    /**
     * Parses the span from the first '{' to the last '}', so cb({"a":1}); yields {"a":1}. Text
     * without a brace, null text or bad JSON is logged and gives an empty object or null, as
     * emptyOnError selects.
     */
    public static JSONObject parseJsonObject(String text, boolean emptyOnError) {
        try {
            return new JSONObject(text.substring(text.indexOf("{"), text.lastIndexOf("}") + 1));
        } catch (Exception e) {
            AppLogs.e("Taylor", e.getLocalizedMessage());
            if (emptyOnError) {
                return new JSONObject();
            }
            return null;
        }
    }
}
