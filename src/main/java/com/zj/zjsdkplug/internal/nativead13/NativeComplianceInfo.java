/*
 * Copies download-app compliance details from an ad response into the ZJNativeAd compliance
 * fields. Each getter runs in its own try, so one that throws leaves only its field at the default
 * value. Permissions are converted once in the constructor and handed back from getAppPermissions.
 */
package com.zj.zjsdkplug.internal.nativead13;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zk.common.nativepot.AdBaseInfo;
import com.zj.zk.common.nativepot.WMPermission;

import java.util.ArrayList;
import java.util.List;

public class NativeComplianceInfo extends ZJNativeAd.ComplianceInfo {
    public final ArrayList<Permission> permissions = new ArrayList<>();

    public NativeComplianceInfo(AdBaseInfo.WMDownloadAppInfo compliance) {
        try {
            appName = compliance.getAppName();
        } catch (Throwable e) {
        }
        try {
            appVersion = compliance.getAppVersion();
        } catch (Throwable e) {
        }
        // Assigned a fixed value, not read from the compliance object.
        appPackageName = "";
        try {
            appDeveloperName = compliance.getAppDeveloper();
        } catch (Throwable e) {
        }
        try {
            appPrivacyUrl = compliance.getPrivacyUrl();
        } catch (Throwable e) {
        }
        try {
            appFunctionDescUrl = compliance.getAppDescUrl();
        } catch (Throwable e) {
        }
        try {
            appPermissionsUrl = compliance.getPermissionUrl();
        } catch (Throwable e) {
        }
        try {
            packageSizeBytes = compliance.getAppSize();
        } catch (Throwable e) {
        }
        try {
            // A null or empty list leaves permissions empty. If the loop throws partway, the
            // entries already added are kept.
            List<WMPermission> appPermissionsList = compliance.getPermissionList();
            if (appPermissionsList != null && !appPermissionsList.isEmpty()) {
                for (WMPermission p : appPermissionsList) {
                    // Null entries are skipped, so the size of permissions can be smaller than the
                    // size of the source list.
                    if (p == null) continue;
                    permissions.add(new Permission(p.permissionValue, p.description, p.title, 0));
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void getAppPermissions(PermissionsCallback cb) {
        // The callback runs immediately on the calling thread. It receives this field itself, so
        // the caller gets the same list instance.
        cb.callback(permissions);
    }
}
