package com.misadex;

/** The charset streams are read with when none is given. */
public class CharsetConfig {
    /**
     * Static and mutable, so changing it affects every later read that relies on the default.
     */
    public static String defaultCharset = "UTF-8";
}
