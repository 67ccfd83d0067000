/*
 * Copies app details from a JuTui AppInformation into the ComplianceInfo fields of the ZJ native
 * ad API. Each getter runs in its own try block, so a getter that throws leaves only its own field
 * unset. If information is null, every getter call throws and only appName is filled.
 */
package com.zj.zjsdkplug.internal.nativead3;

import com.zj.ads.core.modle.AppInformation;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

/**
 * JuTui AppInformation → ZJNativeAd.ComplianceInfo 转换。
 */
public class AppComplianceInfo extends ZJNativeAd.ComplianceInfo {

    public AppComplianceInfo(String appName, AppInformation information) {
        try {
            this.appName = appName;
        } catch (Throwable ignore) {
        }
        try {
            this.appVersion = information.getAppVersion();
        } catch (Throwable ignore) {
        }
        try {
            this.appPackageName = information.getAppPackageName();
        } catch (Throwable ignore) {
        }
        try {
            this.appDeveloperName = information.getPublisher();
        } catch (Throwable ignore) {
        }
        try {
            this.appPrivacyUrl = information.getPrivacyAgreement();
        } catch (Throwable ignore) {
        }
        try {
            this.appFunctionDescUrl = information.getAppDesc();
        } catch (Throwable ignore) {
        }
        // These two fields get fixed values and are never read from information.
        this.packageSizeBytes = 0L;
        this.icpNumber = "";
        // Like the fields above, this call is guarded, so a throw here leaves only this field
        // unset.
        try {
            this.appPermissionsUrl = information.getPermissionLink();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void getAppPermissions(ZJNativeAd.ComplianceInfo.PermissionsCallback callback) {
        // The callback runs at once with an empty list, so appPermissionsUrl is the only
        // permission data this object carries.
        callback.callback(Collections.emptyList());
    }
}
