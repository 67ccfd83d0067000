package com.misadex;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Gson conversion of response bodies to beans: fromJson with a class, fromJsonType with a type
 * (generic beans such as HBaseBean&lt;T&gt;). A body that is empty or does not fit gives null.
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A null class returns here, before the catch block could call clazz.getSimpleName() on
        // it.
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GsonParser.gson().fromJson(json, clazz);
        } catch (Exception e) {
            Log.w(TAG, "cannot parse " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type type) {
        // Same guards as fromJson: empty text or a null type gives null without parsing.
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GsonParser.gson().fromJson(json, type);
        } catch (Exception e) {
            Log.w(TAG, "cannot parse " + type + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * a, parse and parseObject are aliases that behave exactly as fromJson.
     */
    public static <T> T a(String json, Class<T> clazz) { return fromJson(json, clazz); }

    public static <T> T parse(String json, Class<T> clazz) { return fromJson(json, clazz); }

    public static <T> T parseObject(String json, Class<T> clazz) { return fromJson(json, clazz); }

    /**
     * A Class argument picks the Class overload above, since Class is the more specific type.
     */
    public static <T> T fromJson(String json, Type type) { return fromJsonType(json, type); }

    public static <T> T fromJsonByType(String json, Type type) { return fromJsonType(json, type); }

    public static <T> T parseByType(String json, Type type) { return fromJsonType(json, type); }

    public static <T> T parseType(String json, Type type) { return fromJsonType(json, type); }

    public static String toJson(Object object) {
        // No try or null check here: Gson writes a null object as the text "null".
        return GsonParser.gson().toJson(object);
    }

    /**
     * The JSON object in text: the span from the first '{' to the last '}' is parsed; empty or
     * unparsable text gives an empty object when defaultEmpty, else null.
     */
    public static JSONObject parseJsonObject(String json, boolean defaultEmpty) {
        // Null or "" skips parsing and goes straight to the default.
        if (json != null && json.length() > 0) {
            int start = json.indexOf('{');
            int end = json.lastIndexOf('}');
            // Example: "cb({\"a\":1});" is cut to {"a":1}. With no '{', or no '}' after it, the
            // whole text is tried.
            String body = (start > -1 && end > start) ? json.substring(start, end + 1) : json;
            try {
                // A JSONException from bad text is caught and falls to the default.
                return new JSONObject(body);
            } catch (Exception e) {
                // falls through to the default
            }
        }
        return defaultEmpty ? new JSONObject() : null;
    }
}
