package com.misadex;

import android.graphics.Matrix;

public class BitmapState {
    public boolean getBitmap() { return false; }

    public float getHeight() { return 0f; }

    public Matrix getRotationMatrix() { return null; }

    public float getWidth() { return 0f; }

    public Object setBitmap(Object p0) { return null; }

    public Object setRotation(int p0) { return null; }
}
