package com.misadex;

import java.util.HashMap;

public class ContainerUtils {
    public static boolean isNotEmpty(HashMap<String, String> p0) { return false; }
}
