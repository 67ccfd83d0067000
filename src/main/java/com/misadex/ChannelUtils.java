package com.misadex;

import android.content.Context;

/**
 * The install channel the app reports.
 */
public final class ChannelUtils {

    /**
     * context is not used; the channel always comes from AppInfo2.
     */
    public static String getChannel(Context context) {
        return AppInfo2.getChannel();
    }
}
