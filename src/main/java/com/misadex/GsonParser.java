package com.misadex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson conversion of beans (HTML characters are not escaped). A text that is empty or does not
 * fit the type gives null.
 */
public class GsonParser {

    /**
     * Handed out only by gson(). The instance methods parse through JsonUtils, not through this
     * instance.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    /**
     * Same as fromJsonType and parseJson. A Class argument picks the overload above.
     */
    public <T> T fromJson(String json, Type type) {
        return JsonUtils.fromJsonType(json, type);
    }

    public <T> T fromJsonType(String json, Type type) {
        return JsonUtils.fromJsonType(json, type);
    }

    public String toJson(Object object) {
        return JsonUtils.toJson(object);
    }

    static Gson gson() {
        return GSON;
    }

    public <T> T parse(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    public <T> T parseJson(String json, Type type) {
        return JsonUtils.fromJsonType(json, type);
    }
}
