package com.zj.zmmkv;

public class ZMMKV {

    public static final int IS_VALID = 0;
    public static Object mmkvWithID(String message) { return null; }
}
