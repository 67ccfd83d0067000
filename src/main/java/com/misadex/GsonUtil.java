package com.misadex;

public class GsonUtil {
    public Object fromJsonType(String p0, Type p1) { return null; }
}
