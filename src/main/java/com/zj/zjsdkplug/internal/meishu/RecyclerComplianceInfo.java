/*
 * Copies app compliance details (name, version, package, developer, privacy and description links,
 * size and permissions) from a Meishu feed ad into the host SDK's ComplianceInfo. All the values
 * are read once in the constructor and each read is guarded on its own, so one failing getter
 * leaves the other fields filled. getAppPermissions then returns the permission list collected
 * there.
 */
package com.zj.zjsdkplug.internal.meishu;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.domain.MsAdInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.LinkedList;
import java.util.List;

public class RecyclerComplianceInfo extends ZJNativeAd.ComplianceInfo {
    public final List<Permission> permissions = new LinkedList<>();

    public RecyclerComplianceInfo(RecyclerAdData adData) {
        try {
            this.appName = adData.getAppName();
        } catch (Throwable ignored) {

        }
        try {
            this.appVersion = adData.getAppVersion();
        } catch (Throwable ignored) {

        }
        try {
            this.appPackageName = adData.getPackageName();
        } catch (Throwable ignored) {

        }
        try {
            this.appDeveloperName = adData.getDeveloper();
        } catch (Throwable ignored) {

        }
        try {
            this.appPrivacyUrl = adData.getPrivacyAgreement();
        } catch (Throwable ignored) {

        }
        try {
            this.appFunctionDescUrl = adData.getAppIntroUrl();
        } catch (Throwable ignored) {

        }

        try {
            // The size string is parsed as bytes, e.g. "2048" gives 2048; null or non-numeric text
            // leaves the inherited default.
            this.packageSizeBytes = Long.parseLong(adData.getAppSize());
        } catch (Throwable ignored) {

        }
        this.icpNumber = "";
        try {
            List permissionList = adData.getAppPermissionList();
            if (permissionList != null && !permissionList.isEmpty()) {
                for (MsAdInfo.PermissionBean permissionBean
                        : (List<MsAdInfo.PermissionBean>) permissionList) {
                    // Each SDK permission keeps only its description and title; the first and last
                    // arguments are fixed at "" and 0.
                    permissions.add(
                            new Permission("", permissionBean.getDesc(), permissionBean.getTitle(),
                                    0));
                }
            }
        } catch (Throwable ignored) {

        }
        try {
            this.appPermissionsUrl = adData.getAppPremissionUrl();
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // The callback runs synchronously with the list built in the constructor, which may be
        // empty.
        callback.callback(permissions);
    }
}
