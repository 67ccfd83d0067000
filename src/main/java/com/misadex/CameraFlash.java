package com.misadex;

public enum CameraFlash {
    AUTO, OFF, ON, TORCH;
    public static Object getInstance() { return null; }
}
