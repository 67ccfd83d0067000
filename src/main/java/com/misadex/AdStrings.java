package com.misadex;

/**
 * The profile a third-party sign-in handed over (nickname, gender, avatar URL), kept until the
 * registration screen presets its fields with it; empty when there is none.
 */
public class AdStrings {
    public static String nickname = "";
    public static String gender = "";
    public static String avatar = "";
}
