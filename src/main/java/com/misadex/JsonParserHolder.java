package com.misadex;

public class JsonParserHolder {
    public Object fromJson(Object p0, Object p1) { return null; }

    public Object toJson(Object p0) { return null; }
}
