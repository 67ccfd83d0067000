package com.misadex;

public class FilePaths {
    public static Object tempDir;

    public static Object beautyDir;
}
