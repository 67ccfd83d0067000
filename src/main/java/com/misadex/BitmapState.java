package com.misadex;

public class BitmapState {
    public boolean getBitmap() { return false; }

    public Object getHeight() { return null; }

    public Object getRotationMatrix() { return null; }

    public Object getWidth() { return null; }

    public Object setBitmap(Object p0) { return null; }

    public Object setRotation(int p0) { return null; }
}
