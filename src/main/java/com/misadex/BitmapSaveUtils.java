package com.misadex;

public class BitmapSaveUtils {
}
