package com.misadex;

/**
 * Gson conversion of an answer body into its bean (JsonUtils), under the name the callback and
 * love-story tasks use; null for bad JSON.
 */
public class GsonHelper {
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Delegates to JsonUtils, so any change to parsing belongs there.
        return JsonUtils.fromJson(json, clazz);
    }
}
