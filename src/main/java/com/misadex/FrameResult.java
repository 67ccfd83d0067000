package com.misadex;

import android.graphics.Bitmap;

/** One decoded frame of a GIF. */
public class FrameResult {
    public Bitmap bitmap;
}
