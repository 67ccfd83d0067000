/*
 * Copies an SDK native ad's app details into the compliance info fields when it is constructed.
 * Each field is read in its own try block, so a failing getter leaves only that field unset. The
 * permission text is split into a list once, and getAppPermissions hands that list back.
 */
package com.zj.zjsdkplug.internal.nativead7;

import com.kwad.sdk.api.KsNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class KsComplianceInfo extends ZJNativeAd.ComplianceInfo {
    public final List<ZJNativeAd.ComplianceInfo.Permission> permissions = new LinkedList<>();

    public KsComplianceInfo(KsNativeAd ksNativeAd) {
        try {
            appName = ksNativeAd.getAppName();
        } catch (Throwable ignore) {
        }
        try {
            appVersion = ksNativeAd.getAppVersion();
        } catch (Throwable ignore) {
        }
        try {
            appPackageName = ksNativeAd.getAppPackageName();
        } catch (Throwable ignore) {
        }
        try {
            appDeveloperName = ksNativeAd.getCorporationName();
        } catch (Throwable ignore) {
        }
        try {
            appPrivacyUrl = ksNativeAd.getAppPrivacyUrl();
        } catch (Throwable ignore) {
        }
        try {
            appFunctionDescUrl = ksNativeAd.getIntroductionInfoUrl();
        } catch (Throwable ignore) {
        }
        try {
            packageSizeBytes = ksNativeAd.getAppPackageSize();
        } catch (Throwable ignore) {
        }
        icpNumber = "";
        // Each non-blank line becomes one Permission with two empty strings and 0, so
        // "camera\n\nlocation" yields two entries and a null string yields none.
        try { // getPermissionInfo的结果由多行拼接得来
            String permissionsStr = ksNativeAd.getPermissionInfo();
            if (permissionsStr != null) {
                String[] perms = permissionsStr.split("\n");
                for (String perm : perms) {
                    if (StringUtils.isNotBlank(perm)) {
                        permissions.add(new ZJNativeAd.ComplianceInfo.Permission("", "", perm, 0));
                    }
                }
            }
        } catch (Throwable t) {
        }
        try {
            appPermissionsUrl = ksNativeAd.getPermissionInfoUrl();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void getAppPermissions(ZJNativeAd.ComplianceInfo.PermissionsCallback callback) {
        // The callback runs synchronously and receives the field itself, the same list that the
        // constructor built.
        callback.callback(permissions);
    }
}
