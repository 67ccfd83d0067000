package com.misadex;

public class ErrorReporter {
    public static void reportException(String p0) {}

    public static void logWithTag(String p0, String p1) {}

    public static void report(Throwable p0) {}
}
