package com.misadex;

import android.graphics.Bitmap;

public class CircleBitmapDrawable {
    public CircleBitmapDrawable(Bitmap p0, int p1) {
    }
}
