/*
 * Adapts the channel's app compliance info into the SDK's ComplianceInfo by copying each field
 * through its own guarded getter call, and builds the permission list that getAppPermissions hands
 * back. A getter that throws, including every call on a null source, leaves only its own field
 * unset and the rest are still filled.
 */
package com.zj.zjsdkplug.internal.feed2;

import cn.jy.ad.sdk.jyinter.NativeADAppMiitInfo;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppComplianceInfo extends ZJNativeAd.ComplianceInfo {

    /**
     * Filled once in the constructor; getAppPermissions passes this same list instance to the
     * callback.
     */
    public final List<ZJNativeAd.ComplianceInfo.Permission> permissions = new LinkedList<>();

    public AppComplianceInfo(NativeADAppMiitInfo appMiitInfo) {
        try {
            appName = appMiitInfo.getAppName();
        } catch (Throwable ignore) {
        }
        try {
            appVersion = appMiitInfo.getAppVersion();
        } catch (Throwable ignore) {
        }
        // The package name is not read from the source and is always set to the empty string.
        appPackageName = "";
        try {
            appDeveloperName = appMiitInfo.getDeveloperName();
        } catch (Throwable ignore) {
        }
        try {
            appPrivacyUrl = appMiitInfo.getPrivacyUrl();
        } catch (Throwable ignore) {
        }
        try {
            appFunctionDescUrl = appMiitInfo.getDescriptionUrl();
        } catch (Throwable ignore) {
        }
        try {
            appPermissionsUrl = appMiitInfo.getPermissionsUrl();
        } catch (Throwable ignore) {
        }
        try {
            packageSizeBytes = appMiitInfo.getAppPackageSize();
        } catch (Throwable ignore) {
        }
        try {
            icpNumber = appMiitInfo.getIcpNumber();
        } catch (Throwable ignore) {
        }
        try {
            // The text form is tried first: each non-blank line becomes one permission carried in
            // the description slot, so the text A, a blank line, then B yields two entries.
            String permissionsInfo = appMiitInfo.getPermissionsInfo();
            if (StringUtils.isNotBlank(permissionsInfo)) {
                String[] info = permissionsInfo.split("\n");
                for (String desc : info) {
                    if (StringUtils.isNotBlank(desc)) {
                        permissions.add(new Permission("", "", desc, 0));
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        // The map is read only when the text gave nothing; each entry's key and value fill the
        // first two slots. A non-String entry throws a ClassCastException inside the loop, which
        // keeps the entries already added.
        if (permissions.isEmpty()) {
            try {
                Map map = appMiitInfo.getPermissionsMap();
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry permission : (Set<Map.Entry>) map.entrySet()) {
                        permissions.add(new Permission((String) permission.getKey(), (String) permission.getValue(), "", 0));
                    }
                }
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        callback.callback(permissions);
    }
}
