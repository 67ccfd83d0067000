package com.misadex;

import android.content.Context;

public class ChannelUtils {
    public static String getChannel(Context p0) { return null; }
}
