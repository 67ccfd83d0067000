package com.misadex;

import android.os.Build;

public class DeviceUtil {

    /** A see-through status bar (FLAG_TRANSLUCENT_STATUS) exists from API 19 on. */
    public static boolean supportsTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
