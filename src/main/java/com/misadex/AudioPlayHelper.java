package com.misadex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import java.io.InputStream;

public class AudioPlayHelper {
    public Object release() { return null; }

    public Object load(InputStream p0) { return null; }

    public Bitmap getFirstFrameBitmap() { return null; }

    public Object getFrameDuration(int p0) { return null; }

    public Object getFrameCount() { return null; }

    public BitmapDrawable getNextFrameBitmap() { return null; }
}
