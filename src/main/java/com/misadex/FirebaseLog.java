package com.misadex;

public class FirebaseLog {
    public static void log(String p0, String p1) {}
}
