package com.misadex;

import org.json.JSONObject;

/**
 * JsonUtils3's org.json helpers (optInt, optString, optJsonObject, optJsonArray, parseJsonObject)
 * with Gson conversion to beans.
 */
public class JsonUtil extends JsonUtils3 {

    /**
     * Goes through JsonUtils, so empty text or bad JSON gives null, not an exception.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    public static JSONObject parseJson(String json, boolean defaultEmpty) {
        return parseJsonObject(json, defaultEmpty);
    }
}
