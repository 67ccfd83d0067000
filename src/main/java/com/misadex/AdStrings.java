package com.misadex;

/**
 * Shared static strings, each empty until assigned.
 */
public class AdStrings {

    public static String textA ="";
    public static String textB = "";
    public static String textC = "";
}
