package com.misadex;

import android.content.Context;

public class DisplayUtils {
    public static int dpToPx(Context p0, int p1) { return 0; }
}
