package com.misadex;

import android.widget.ImageView;

public class AnimPlayer {
    public static Object play(int p0, ImageView p1, Object p2, Runnable p3) { return null; }
}
