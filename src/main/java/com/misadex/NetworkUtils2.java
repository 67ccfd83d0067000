/*
 * Reports the device's network state from ConnectivityManager's active network info. Every check
 * goes through getActiveNetworkInfo, which returns null for a null context or a missing service,
 * and a null or unconnected network counts as offline.
 */
package com.misadex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检测网络打开状态
 */
public class NetworkUtils2 {

    /**
     * Gives the same result as isConnected, which is also null-safe through getActiveNetworkInfo.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        if (isConnected(context)) {
            return true;
        }
        return false;
    }

    /**
     * 获取可用网络信息
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {

        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }

        // This can be null when no default network is active; callers here treat that as not
        // connected.
        return cm.getActiveNetworkInfo();
    }

    /**
     * Returns the ConnectivityManager TYPE_ value of a connected active network, or -1 when there
     * is none or it is not connected.
     */
    public static int getNetworkType(Context context) {

        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            if (info.isConnected()) {
                return info.getType();
            }
        }

        return -1;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null && info.isConnected()) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * Because -1 matches no network type, having no connection gives false.
     */
    public static boolean isWifi(Context context) {
        int type = getNetworkType(context);
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }
}
