/*
 * Fills the app compliance fields of ZJNativeAd.ComplianceInfo from the response's ComplianceInfo.
 * Each getter except the permissions URL has its own try, so one failing field leaves the others
 * set. The outer try covers getComplianceInfo and the permissions URL. When the response has no
 * compliance info, every field keeps its default. Package name and ICP number are set to empty
 * strings.
 */
package com.zj.zjsdkplug.internal.nativead;

import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.model.ComplianceInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

public class NativeComplianceInfo extends ZJNativeAd.ComplianceInfo {

    public NativeComplianceInfo(NativeAdResponse r) {
        try {
            ComplianceInfo info = r.getComplianceInfo();
            if (info != null) {
                try {
                    appName = info.getAppName();
                } catch (Throwable ignored) {
                }
                try {
                    appVersion = info.getAppVersion();
                } catch (Throwable ignored) {
                }
                appPackageName = "";
                try {
                    appDeveloperName = info.getDeveloperName();
                } catch (Throwable ignored) {
                }
                try {
                    appPrivacyUrl = info.getPrivacyUrl();
                } catch (Throwable ignored) {
                }
                try {
                    appFunctionDescUrl = info.getFunctionDescUrl();
                } catch (Throwable ignored) {
                }
                icpNumber = "";
                appPermissionsUrl = info.getPermissionsUrl();
            }
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // The callback runs at once, on the calling thread, with an empty permission list.
        callback.callback(Collections.<Permission>emptyList());
    }
}
