/*
 * Turns Sigmob's AdAppInfo into the SDK's native-ad compliance info. Each field is copied in its
 * own try block, with null turned into an empty string, so a getter that throws leaves only its
 * own field unset and the rest still fill in. The permissions text is split into Permission
 * entries at construction, and getAppPermissions hands that prepared list straight to the
 * callback.
 */
package com.zj.zjsdkplug.internal.nativead9;

import com.sigmob.windad.natives.AdAppInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class SigmobComplianceInfo extends ZJNativeAd.ComplianceInfo {
    /**
     * Filled only by the constructor, one entry per non-blank line of the permissions text; each
     * entry's other constructor arguments are empty strings and 0.
     */
    public final List<Permission> permissions = new LinkedList<>();

    public SigmobComplianceInfo(AdAppInfo info) {
        try {
            String name = info.getAppName();
            appName = name != null ? name : "";
        } catch (Throwable tr) {
        }
        try {
            String ver = info.getVersionName();
            appVersion = ver != null ? ver : "";
        } catch (Throwable tr) {
        }
        try {
            String name = info.getAuthorName();
            appDeveloperName = name != null ? name : "";
        } catch (Throwable tr) {
        }
        try {
            String url = info.getPrivacyAgreementUrl();
            appPrivacyUrl = url != null ? url : "";
        } catch (Throwable tr) {
        }
        try {
            String url = info.getDescriptionUrl();
            appFunctionDescUrl = url != null ? url : "";
        } catch (Throwable tr) {
        }
        try {
            packageSizeBytes = info.getAppSize();
        } catch (Throwable tr) {
        }
        // Nothing in AdAppInfo is read for the ICP number, so it is always empty here.
        icpNumber = "";
        try {
            String permissionsStr = info.getPermissions();
            if (permissionsStr != null) {
                // For example, "a\n\nb" splits into "a", "" and "b"; the blank middle piece is
                // skipped, giving two permissions.
                String[] array = permissionsStr.split("\n");
                for (String permission : array) {
                    if (StringUtils.isNotBlank(permission)) {
                        permissions.add(new Permission("", "", permission, 0));
                    }
                }
            }
        } catch (Throwable tr) {
        }
        try {
            String url = info.getPermissionsUrl();
            appPermissionsUrl = url != null ? url : "";
        } catch (Throwable tr) {
        }
    }

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // Answers synchronously with the same list instance the constructor filled.
        callback.callback(permissions);
    }
}
