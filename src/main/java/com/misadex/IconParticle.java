package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class IconParticle {
    public Object init(Bitmap p0, Paint p1, int p2, int p3, int p4, int p5) { return null; }
}
