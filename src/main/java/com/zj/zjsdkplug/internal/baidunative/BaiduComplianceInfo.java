/*
 * Fills the compliance fields of a native ad from a Baidu NativeResponse. Each field is read in
 * its own try block, so a getter that throws leaves only that field unset. The ICP number is
 * always set to an empty string, and the permissions callback always gets an empty list.
 */
package com.zj.zjsdkplug.internal.baidunative;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

public class BaiduComplianceInfo extends ZJNativeAd.ComplianceInfo {
    public BaiduComplianceInfo(NativeResponse src) {
        try {
            this.appName = src.getBrandName();
        } catch (Throwable ignored) {}
        try {
            this.appVersion = src.getAppVersion();
        } catch (Throwable ignored) {}
        try {
            this.appPackageName = src.getAppPackage();
        } catch (Throwable ignored) {}
        try {
            this.appDeveloperName = src.getPublisher();
        } catch (Throwable ignored) {}
        try {
            this.appPrivacyUrl = src.getAppPrivacyLink();
        } catch (Throwable ignored) {}
        try {
            this.appFunctionDescUrl = src.getAppFunctionLink();
        } catch (Throwable ignored) {}
        try {
            this.packageSizeBytes = src.getAppSize();
        } catch (Throwable ignored) {}
        try {
            this.appPermissionsUrl = src.getAppPermissionLink();
        } catch (Throwable ignored) {}
        this.icpNumber = "";
    }

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // A null callback is ignored; otherwise it is answered at once, on the calling thread,
        // with no permissions.
        if (callback != null) {
            callback.callback(Collections.emptyList());
        }
    }
}
