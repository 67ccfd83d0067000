package com.misadex;

/**
 * Parses a request's answer body into its result bean (Gson, through JsonUtils).
 */
public class ResultHelper {
    /**
     * Null or malformed json is handled as JsonUtils.fromJson handles it.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }
}
