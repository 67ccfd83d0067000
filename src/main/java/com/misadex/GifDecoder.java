package com.misadex;

import android.graphics.drawable.BitmapDrawable;
import java.io.InputStream;

public class GifDecoder {
    public Object recycle() { return null; }

    public Object read(InputStream p0) { return null; }

    public BitmapDrawable getBitmap() { return null; }

    public Object getDelay(int p0) { return null; }

    public Object getFrameCount() { return null; }

    public Object nextBitmap() { return null; }

    public BitmapDrawable getFirstFrame() { return null; }

    public BitmapDrawable nextFrame() { return null; }
}
