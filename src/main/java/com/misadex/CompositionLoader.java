package com.misadex;

public class CompositionLoader {
    public static void fromUrl() {}

    public static void fromAsset() {}
}
