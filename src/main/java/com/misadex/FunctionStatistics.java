package com.misadex;

public class FunctionStatistics {
    public static void report(String p0, Object p1) {}
}
