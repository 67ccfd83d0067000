package com.misadex;

public class BitmapSaveUtils {
    public static void saveBitmap() {}
}
