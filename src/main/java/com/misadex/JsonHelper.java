package com.misadex;

/**
 * Gson conversion under the name the noble info task uses: an answer body into its bean
 * (JsonUtils), null for bad JSON; and a bean into JSON.
 */
public class JsonHelper {
    /**
     * Empty text or a null class also gives null, since JsonUtils.fromJson checks both.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return JsonUtils.toJson(object);
    }
}
