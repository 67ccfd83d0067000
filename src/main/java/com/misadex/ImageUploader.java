package com.misadex;

public class ImageUploader {
    public static void uploadImage(Object p0, Object p1) {}
}
