/*
 * Adapts the ad SDK's AppInfo into the native-ad compliance info shape. Each field is copied in
 * its own guarded block, the package size and ICP number are fixed, and the permission list is
 * always reported as empty.
 */
package com.zj.zjsdkplug.internal.nativead2;

import com.zj.adsdk.lib.model.AppInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

/**
 * adSdk的AppInfo合规信息适配
 *
 */
public class AppInfoComplianceInfo extends ZJNativeAd.ComplianceInfo {
    public AppInfoComplianceInfo(AppInfo appInfo) {
        // Each getter has its own try, so a throwing getter leaves only that field at its
        // inherited default while the rest are still copied.
        try {
            appName = appInfo.getName();
        } catch (Throwable ignore) {
        }

        try {
            this.appVersion = appInfo.getAppVersion();
        } catch (Throwable ignore) {
        }

        try {
            this.appPackageName = appInfo.getPackage_name();
        } catch (Throwable ignore) {
        }

        try {
            this.appDeveloperName = appInfo.getDevelopers();
        } catch (Throwable ignore) {
        }

        try {
            this.appPrivacyUrl = appInfo.getPrivacyProtocolUrl();
        } catch (Throwable ignore) {
        }

        try {
            this.appFunctionDescUrl = appInfo.getFunctionDescUrl();
        } catch (Throwable ignore) {
        }

        // AppInfo is not read for size or ICP number; they are always set to zero and an empty
        // string.
        this.packageSizeBytes = 0;
        this.icpNumber = "";

        try {
            this.appPermissionsUrl = appInfo.getPermissionProtocolUrl();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void getAppPermissions(ZJNativeAd.ComplianceInfo.PermissionsCallback cb) {
        // The callback runs synchronously with an empty list; no permission data is ever read from
        // AppInfo.
        cb.callback(Collections.emptyList());
    }
}
