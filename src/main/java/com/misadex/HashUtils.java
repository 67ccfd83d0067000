package com.misadex;

import java.io.File;

public class HashUtils {
    public static File hashName(String p0) { return null; }

    public static String hash(String p0) { return null; }
}
