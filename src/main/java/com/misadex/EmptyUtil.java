package com.misadex;

import java.util.List;

public class EmptyUtil {
    public static boolean isNotEmpty(List<String> p0) { return false; }
}
