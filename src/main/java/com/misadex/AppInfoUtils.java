/*
 * Static helpers: the channel comes from ChannelUtils, and the string lookup returns an empty
 * string whatever its arguments.
 */
package com.misadex;

import android.content.Context;

public class AppInfoUtils {
    public static String getAppChannel(Context context){
        return ChannelUtils.getChannel(context);
    }


    public static String getStringOrEmpty(Context context,String key){
        return "";
    }
}
