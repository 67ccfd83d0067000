package com.rensavio.obdario.commonlibrary.bean.gson;

import com.google.gson.Gson;

/**
 * Reads and writes beans as JSON with Gson.
 */
public class GsonParse {

    public final Gson gson = new Gson();

    /**
     * Returns null when json is null; malformed json throws JsonSyntaxException.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
