/*
 * Null-tolerant wrappers over org.json lookups: each getter returns null or the caller's default
 * when the container is null, and otherwise defers to the matching opt* call, which also yields
 * that fallback for a missing key. ReadJsonString cuts a JSON object out of surrounding text and
 * parses it.
 */
package com.dorrerel.parseJson;

import org.json.JSONArray;
import org.json.JSONObject;

public class OperateJson {

	public static JSONObject getJSONObject(JSONObject obj, String name) {
		if (obj != null) {
			return obj.optJSONObject(name);
		}
		return null;
	}

	public static String getString(JSONObject obj, String name) {
		return getString(obj, name, null);
	}

	public static String getString(JSONObject obj, String name, String defVal) {
		if (obj != null) {
			return obj.optString(name, defVal);
		}
		return defVal;
	}

	public static int getInt(JSONObject obj, String name, int defVal) {
		if (obj != null) {
			return obj.optInt(name, defVal);
		}
		return defVal;
	}

	public static long getLong(JSONObject obj, String name, long defVal) {
		if (obj != null) {
			return obj.optLong(name, defVal);
		}
		return defVal;
	}

	public static double getDouble(JSONObject obj, String name, double defVal) {
		if (obj != null) {
			return obj.optDouble(name, defVal);
		}
		return defVal;
	}

	public static JSONArray getJSONArray(JSONObject obj, String name) {
		if (obj != null) {
			return obj.optJSONArray(name);
		}
		return null;
	}

	public static JSONObject getJSONObject(JSONArray a, int index) {
		if (a != null) {
			return a.optJSONObject(index);
		}
		return null;
	}

	/**
	 * Keeps the text from the first '{' through the last '}', so "cb({\"a\":1});" parses as
	 * {"a":1}. A null string, text with no braces or invalid JSON all land in the catch, which
	 * returns an empty object when returnJsonObject is true and null otherwise.
	 */
	public static JSONObject ReadJsonString(String string,
			boolean returnJsonObject) {
		try {
			string = string
					.substring(string.indexOf("{"), string.lastIndexOf("}") + 1);
			JSONObject resdata = new JSONObject(string);
			return resdata;
		} catch (Exception e) {
			if (returnJsonObject) {
				return new JSONObject();
			}
			return null;
		}
	}
}
