/*
 * Copies an app's compliance details from a DspNativeAd.AppMiitInfo into the inherited
 * ZJNativeAd.ComplianceInfo fields, and serves the collected permission list through a callback.
 */
package com.zj.zjsdkplug.internal.dspnative;

import com.garlaren.dsp.ad.DspNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告合规信息的实现类
 */
public class ComplianceInfoAdapter extends ZJNativeAd.ComplianceInfo {

    public final List<Permission> permissions = new ArrayList<>();

    public ComplianceInfoAdapter(DspNativeAd.AppMiitInfo srcInfo) {
        // Each getter sits in its own try, so a getter that throws leaves only its own field at
        // the default and the rest are still copied.
        try {
            this.appName = srcInfo.getAppName();
        } catch (Throwable ignored) {
        }
        try {
            this.appVersion = srcInfo.getVersionName();
        } catch (Throwable ignored) {
        }
        try {
            this.appPackageName = srcInfo.getPackageName();
        } catch (Throwable ignored) {
        }
        try {
            this.appDeveloperName = srcInfo.getAuthorName();
        } catch (Throwable ignored) {
        }
        try {
            this.appPrivacyUrl = srcInfo.getPrivacyAgreement();
        } catch (Throwable ignored) {
        }
        try {
            this.appFunctionDescUrl = srcInfo.getDescriptionUrl();
        } catch (Throwable ignored) {
        }

        try {
            this.packageSizeBytes = srcInfo.getPackageSizeBytes();
        } catch (Throwable ignored) {
        }
        try {
            this.icpNumber = srcInfo.getIcpNumber();
        } catch (Throwable ignored) {
        }
        try {
            this.appPermissionsUrl = srcInfo.getPermissionsUrl();
        } catch (Throwable ignored) {
        }
        try {
            // A null list makes the loop throw and leaves the list empty, and entries added before
            // an exception stay. Blank entries are skipped, and each kept string goes third into a
            // Permission whose other arguments are two empty strings and 0.
            List<String> permissionList = srcInfo.getPermissions();
            for (String permission : permissionList) {
                if (StringUtils.isNotBlank(permission)) {
                    permissions.add(new Permission("", "", permission, 0));
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            this.suitableAge = srcInfo.getSuitableAge();
        } catch (Throwable ignored) {
        }
        try {
            this.icpInfoUrl = srcInfo.getIcpInfoUrl();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // The callback runs directly on the caller's thread and receives this field's own list,
        // not a copy.
        callback.callback(permissions);
    }
}
