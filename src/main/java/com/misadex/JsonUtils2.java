/*
 * Null-safe JSON helpers: turn a raw response string into a JSONObject and read typed fields with
 * fallbacks, so callers need not check for null or parse errors.
 */
package com.misadex;

import com.obdario.control.tools.AppLogs;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils2 {

    /**
     * 将json字符串转换成JSONObject
     *
     * @param defaultEmpty 解析失败时又不需每次判断null--是否需要返回一个新的空对象
     */
    public static JSONObject parseJsonObject(String jsonStr, boolean defaultEmpty) {
        if (StringUtils.isNotEmpty(jsonStr)) {
            try {
                // Keeps only the text from the first '{' to the last '}', e.g. "cb({\"a\":1});"
                // becomes "{\"a\":1}"; if the trim throws, the string is left as is and the parse
                // below decides.
                if ((jsonStr.indexOf("{") > -1)) {
                    jsonStr = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
                }
            } catch (Exception e) {
            }
        } else {
            // Null or empty input skips parsing; defaultEmpty picks an empty object or null.
            if (defaultEmpty) {
                return new JSONObject();
            } else {
                return null;
            }
        }
        try {
            return new JSONObject(jsonStr);
        } catch (Exception e) {
            AppLogs.logException(e);
            // Any parse failure is logged, then handled like empty input.
            if (defaultEmpty) {
                return new JSONObject();
            }
            return null;
        }
    }

    public static int getInt(JSONObject jo, String key, int defaultValue) {
        if (jo != null) {
            // optInt also returns defaultValue when the key is missing or its value cannot be
            // coerced to an int.
            return jo.optInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static JSONArray getJsonArray(JSONObject jo, String key) {
        if (jo != null) {
            return jo.optJSONArray(key);
        }
        return null;
    }

    public static JSONObject getJsonObject(JSONObject jo, String key) {
        if (jo != null) {
            return jo.optJSONObject(key);
        }
        return null;
    }

    public static String getString(JSONObject jo, String key) {
        return getStringOrDefault(jo, key, null);
    }

    /**
     * optString returns defaultV when the key is missing; with a null object, defaultV is returned
     * directly.
     */
    public static String getStringOrDefault(JSONObject jo, String key, String defaultV) {
        if (jo != null) {
            return jo.optString(key, defaultV);
        }
        return defaultV;
    }
}
