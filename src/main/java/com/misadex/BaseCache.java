package com.misadex;

public class BaseCache<T> {
    public BaseCache(String p0) {
    }
}
