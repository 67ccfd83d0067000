package com.misadex;

public class CharsetConfig {
    public static Object defaultCharset;
}
