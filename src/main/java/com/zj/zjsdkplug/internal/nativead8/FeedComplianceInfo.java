/*
 * Copies the download compliance details of a TTFeedAd into the inherited
 * ZJNativeAd.ComplianceInfo fields and exposes the permissions as a list. Each value is read in
 * its own try, so one failing getter leaves the others set.
 */
package com.zj.zjsdkplug.internal.nativead8;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FeedComplianceInfo extends ZJNativeAd.ComplianceInfo {
    /**
     * Starts empty so getAppPermissions never hands over null; it is replaced only when the SDK
     * map has entries.
     */
    public List<Permission> permissions = Collections.emptyList();

    public FeedComplianceInfo(TTFeedAd ad) {
        try {
            // If this returns null, every guarded getter throws and is skipped. The unguarded
            // registration lines at the end then throw into the outer catch, so of the SDK-read
            // values only packageSizeBytes can still be filled.
            ComplianceInfo complianceInfo = ad.getComplianceInfo();
            try {appName = complianceInfo.getAppName();} catch (Throwable ignored) {}
            try {appVersion = complianceInfo.getAppVersion();} catch (Throwable ignored) {}
            appPackageName = "";
            try {appDeveloperName = complianceInfo.getDeveloperName();} catch (Throwable ignored) {}
            try {appPrivacyUrl = complianceInfo.getPrivacyUrl();} catch (Throwable ignored) {}
            try {appFunctionDescUrl = complianceInfo.getFunctionDescUrl();} catch (Throwable ignored) {}
            try {appPermissionsUrl = complianceInfo.getPermissionUrl();} catch (Throwable ignored) {}
            try {packageSizeBytes = ad.getAppSize();} catch (Throwable ignored) {}
            try {
                Map<String, String> permissionsMap = complianceInfo.getPermissionsMap();
                if (permissionsMap != null && !permissionsMap.isEmpty()) {
                    permissions = new LinkedList<>();
                    for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
                        permissions.add(new Permission(entry.getKey(), entry.getValue(),"", 0));
                    }
                }
            } catch (Throwable ignored) {}
            // 备案相关信息
            icpNumber = complianceInfo.getRegNumber();
            // This line has no guard of its own: a throw from getRegNumber above also skips it.
            icpInfoUrl = complianceInfo.getRegUrl();
        } catch (Throwable ignored) {}
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // Calls back at once, on the caller's thread, with the list built in the constructor.
        callback.callback(permissions);
    }
}
