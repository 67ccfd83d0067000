/*
 * Copies the compliance details of a JX DSP native response into the ZJNativeAd.ComplianceInfo
 * fields; NativeAdHolder attaches it to its view only for download-type ads.
 */
package com.zj.zjsdkplug.internal.nativead5;

import com.zj.zjdsp.ad.NativeAdResponse;
import com.zj.zjdsp.ad.model.ComplianceInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

public class ComplianceInfoAdapter extends ZJNativeAd.ComplianceInfo {
    /**
     * Each getter has its own try, so one failing field stays unset while the rest are filled.
     * With no compliance info every field keeps its inherited default. Package name and ICP number
     * are set to empty strings, not read from the response. The permissions url has only the outer
     * try, so a throw there ends the constructor after the other fields are set.
     */
    public ComplianceInfoAdapter(NativeAdResponse nativeAdResponse) {
        try {
            ComplianceInfo complianceInfo = nativeAdResponse.getComplianceInfo();
            if (complianceInfo == null) {
                return;
            }
            try {
                this.appName = complianceInfo.getAppName();
            } catch (Throwable ignored) {
            }
            try {
                this.appVersion = complianceInfo.getAppVersion();
            } catch (Throwable ignored) {
            }
            this.appPackageName = "";
            try {
                this.appDeveloperName = complianceInfo.getDeveloperName();
            } catch (Throwable ignored) {
            }
            try {
                this.appPrivacyUrl = complianceInfo.getPrivacyUrl();
            } catch (Throwable ignored) {
            }
            try {
                this.appFunctionDescUrl = complianceInfo.getFunctionDescUrl();
            } catch (Throwable ignored) {
            }
            this.icpNumber = "";
            this.appPermissionsUrl = complianceInfo.getPermissionsUrl();
        } catch (Throwable ignored) {
        }
    }

    @Override // com.zj.zjsdk.api.v2.nativead.ZJNativeAd.ComplianceInfo
    public void getAppPermissions(ZJNativeAd.ComplianceInfo.PermissionsCallback permissionsCallback) {
        permissionsCallback.callback(Collections.emptyList());
    }
}
