/*
 * Enum of four flash modes; getInstance returns null and torch support is reported false.
 */
package com.misadex;

public enum CameraFlash {
    AUTO, OFF, ON, TORCH;
    public static Object getInstance() { return null; }
    public boolean isTorchSupported() { return false; }

    public void setTorch(boolean p0) {}

    public void turnOnTorch() {}
}
