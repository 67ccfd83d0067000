package com.misadex;

public class IntimacyPhotoIntents {
    public static void getTransitionName(Object p0) {}

    public static void getMaskResult(Object p0) {}

    public static void getImageUrl(Object p0) {}

    public static void getPosition(Object p0) {}
}
