package com.misadex;

import android.content.Context;

public class ActivityUtil {
    public static boolean isSendReadEnabled() { return false; }

    public static boolean isContextDestroyed(Context p0) { return false; }

    public static boolean isDestroyed(Context p0) { return false; }
}
