/*
 * Ten facts about an advertised app for a Qlick self-rendered ad, each read through a getter, with
 * no setters. Size and score are ints while the download count is a String. QlickRenderAd holds
 * one in appInfo, which QlickSdk's render ad leaves null.
 */
package com.zj.adx.sdk.api;

public class QlickAppInfo {
    public String appDownloadCount;
    public int appScore;
    public String privacy;
    public int appSize;
    public String appDesc;
    public String permission;
    public String developer;
    public String packageName;
    public String appVersion;
    public String appName;

    public String getAppName() {
        return appName;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public String getPackageName() {
        return packageName;
    }
    public String getDeveloper() {
        return developer;
    }
    public String getPermission() {
        return permission;
    }
    public String getAppDesc() {
        return appDesc;
    }
    public int getAppSize() {
        return appSize;
    }
    public String getPrivacy() {
        return privacy;
    }
    public int getAppScore() {
        return appScore;
    }
    public String getAppDownloadCount() {
        return appDownloadCount;
    }
}
