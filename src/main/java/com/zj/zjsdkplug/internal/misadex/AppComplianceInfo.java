/*
 * Builds the compliance details for a downloadable app ad from the network's AdAppInfo. Each field
 * is copied in its own try, so a throwing getter leaves only that field at its inherited default.
 * The ICP number is always set to empty.
 */
package com.zj.zjsdkplug.internal.misadex;

import com.zj.misadex.api.AdAppInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

public class AppComplianceInfo extends ZJNativeAd.ComplianceInfo {

    public AppComplianceInfo(AdAppInfo info) {
        try {
            this.appName = info.getAppName();
        } catch (Throwable ignored) {}

        try {
            this.appVersion = info.getVersionName();
        } catch (Throwable ignored) {}

        try {
            this.appPackageName = info.getPackageName();
        } catch (Throwable ignored) {}

        try {
            this.appDeveloperName = info.getDeveloper();
        } catch (Throwable ignored) {}

        try {
            this.appPrivacyUrl = info.getPrivacyUrl();
        } catch (Throwable ignored) {}

        try {
            this.appFunctionDescUrl = info.getAppDescriptionUrl();
        } catch (Throwable ignored) {}

        try {
            this.packageSizeBytes = info.getAppSize();
        } catch (Throwable ignored) {}

        this.icpNumber = "";

        try {
            this.appPermissionsUrl = info.getPermissionsUrl();
        } catch (Throwable ignored) {}
    }


    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // Permissions are never fetched: the callback receives an empty list at once.
        callback.callback(Collections.emptyList());
    }


}
