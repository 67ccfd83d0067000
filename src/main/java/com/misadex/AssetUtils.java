package com.misadex;

public class AssetUtils {
    public static String readAssetFile(String p0) { return null; }
}
