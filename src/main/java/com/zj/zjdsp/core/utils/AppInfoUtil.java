/*
 * Collects the host app's package name, label and version for report parameters. extracted reads
 * version name and code together once and caches them in static fields. getInfo builds a map from
 * these values plus the SDK version and the SdkConfig ids on its first call, and returns that same
 * map afterwards. Most getters are synchronized and fall back to placeholder strings when a lookup
 * fails.
 */
package com.zj.zjdsp.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjdsp.core.config.SdkConfig;

import java.util.HashMap;
import java.util.Map;

public class AppInfoUtil {
    public static String packageName;
    public static String appVersionName;
    public static String appVersionCode;
    /**
     * Built on the first getInfo call and never rebuilt, so later SdkConfig changes do not appear
     * in it.
     */
    private static Map<String,String> info;

    /**
     * Any failure, including a null context, returns "packagename".
     */
    public static synchronized String getPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "packagename";
    }

    /**
     * Caches the first non-empty result. A null context with nothing cached returns whatever
     * packageName already holds, possibly null.
     */
    public static synchronized String getAppPackageName(Context context) {
        if ((packageName == null || packageName.isEmpty()) && context != null) {
            try {
                packageName = context.getPackageName();
            } catch (Exception _ex) {
                packageName = "";
            }
        }
        return packageName;
    }
    /**
     * Falls back to "appname" both when the label is empty and when the lookup throws.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            return TextUtils.isEmpty(appName) ? "appname" : appName; // 如果为空则使用默认名称
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "appname";
    }
    /**
     * Cached after the first lookup; a null or empty cached name triggers another lookup.
     */
    public static synchronized String getVersionName(Context context) {
        if (appVersionName == null || appVersionName.isEmpty()) {
            extracted(context);
        }
        return appVersionName;
    }

    public static synchronized String getVersionCode(Context context) {
        if (appVersionCode == null || appVersionCode.isEmpty()) {
            extracted(context);
        }
        return appVersionCode;
    }
    /**
     * Fills both fields from one PackageInfo; versionCode 42 becomes "42". If the lookup throws,
     * both fields become "1".
     */
    private static void extracted(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            try {
                appVersionName = packageInfo.versionName;
            }catch (Exception e){}
            appVersionCode = String.valueOf(packageInfo.versionCode);
        }catch (Exception e){
            e.printStackTrace();
            appVersionName = "1";
            appVersionCode = "1";
        }
    }
    /**
     * Uses the context that DspInit.init stores in SdkConfig.
     */
    public static Map<String, String> getInfo(){
            return getInfo(SdkConfig.context);
    }
    /**
     * The context and SdkConfig values are read only on the first call, so calling this before
     * DspInit.init freezes whatever SdkConfig held at that moment.
     */
    public static Map<String, String> getInfo(Context context){
        if (info == null) {
            info = new HashMap<>();
            info.put("app_pkg_name", getPackageName(context));
            info.put("app_name", getAppName(context));
            info.put("app_ver", getVersionName(context));
            info.put("sdk_ver", ZjDspSdk.getVer());
            info.put("sdk_ver_zj",SdkConfig.zjVer);
            info.put("app_id", SdkConfig.appId);
            info.put("app_id_zj", SdkConfig.zjAppId);
        }
        return info;
    }
}
