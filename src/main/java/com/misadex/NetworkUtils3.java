/*
 * Static network checks through the ConnectivityManager of the context from ZJADSdk.getInstance(),
 * plus a cleartext-traffic flag that initCleartextPolicy fills in.
 */
package com.misadex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

/**
 * 网络判断工具类
 */
public abstract class NetworkUtils3 {
    public static volatile boolean cleartextPermitted = true;

    /**
     * 获取网络连接状态(移动网络或wifi)
     */
    public static boolean isNetworkConnected() {
        // Mobile is checked first, and Wi-Fi only when mobile is not connected; any Throwable
        // leaves the result false.
        boolean ret = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) ZJADSdk
                    .getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            ret = (info != null && info.isConnected()) ? true : false;
            if (!ret) {
                ret = isWifiConnected();
            }
        } catch (Throwable e) {
        }
        return ret;
    }


    public static void initCleartextPolicy() {
        // Defaults to permitted: below API 23 the policy is not queried, and an exception also
        // keeps true.
        boolean result = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
            }
        } catch (Exception e) {
        }
        cleartextPermitted = result;
        LogUtil2.log("sCleartextTrafficPermitted = " + cleartextPermitted);
    }


    /**
     * 检查wifi连接状态
     */
    public static boolean isWifiConnected() {
        // Unlike isNetworkConnected, only Exception is caught here, so an Error still propagates.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) ZJADSdk
                    .getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
