package com.misadex;

public class DynamicNoticeDao {
    public static Object getInstance() { return null; }
}
