package com.misadex;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

/**
 * json解析
 */
public class JsonParser {

    public Gson gson;

    public JsonParser() {
        gson = new Gson();
    }

    /**
     * Returns null and logs when parsing throws, so callers cannot tell bad JSON apart from a JSON
     * null.
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        Object object;
        try {
            object = gson.fromJson(json, (Type) classOfT);
            // Primitives.wrap takes the class given, which may be a primitive class, so the cast is
            // done on a type that can hold the parsed object.
            return Primitives.wrap(classOfT).cast(object);
        } catch (Exception e1) {
            AppLog.errorTag("GsonParse", e1.getMessage()+"");
            AppLog2.logWithTag("Gson\u89e3\u6790\u5f02\u5e38", "\u5f02\u5e38:"+e1.getLocalizedMessage());
        }
        return null;
    }
    /**
     * Takes a full Type so generic targets can be parsed; the caller has to cast the result.
     */
    public Object fromJsonType(String json, Type type) {
        Object object;
        try {
            object = gson.fromJson(json, type);
            return object;
        } catch (Exception e1) {
            AppLog.errorTag("GsonParse", e1.getMessage()+"");
            AppLog2.logWithTag("Gson\u89e3\u6790\u5f02\u5e38", "\u5f02\u5e38:"+e1.getLocalizedMessage());
        }
        return null;
    }
    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
