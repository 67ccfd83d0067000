/*
 * Fills the compliance fields once, at construction, from a Fission native ad: app name, version,
 * package, developer, privacy and function URLs, the permission URL, and a permission list built
 * from the ad's permission map. Each read is guarded on its own, so a failing getter leaves only
 * its own field unset. getAppPermissions then returns that prepared list.
 */
package com.zj.zjsdkplug.internal.nativead6;

import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NativeComplianceInfo extends ZJNativeAd.ComplianceInfo {

    /**
     * Filled only by the constructor, in the map's iteration order.
     */
    public final List<Permission> permissions = new LinkedList<>();

    public NativeComplianceInfo(IFissionNative fissionNative) {
        // Each field has its own try block, so a throw here does not stop the later fields from
        // being read.
        try {
            appName = fissionNative.getAppName();
        } catch (Throwable e) {
            // ignore
        }
        try {
            appVersion = fissionNative.getAppVersion();
        } catch (Throwable e) {
            // ignore
        }
        try {
            appPackageName = fissionNative.getPackageName();
        } catch (Throwable e) {
            // ignore
        }
        try {
            appDeveloperName = fissionNative.getDeveloperName();
        } catch (Throwable e) {
            // ignore
        }
        try {
            appPrivacyUrl = fissionNative.getPrivacyUrl();
        } catch (Throwable e) {
            // ignore
        }
        try {
            appFunctionDescUrl = fissionNative.getFunctionDescUrl();
        } catch (Throwable e) {
            // ignore
        }
        // These two fields have no Fission source and are always set to 0 and an empty string.
        packageSizeBytes = 0;
        icpNumber = "";
        try {
            Map<String, String> permissionsMap = fissionNative.getPermissionsMap();
            if (permissionsMap != null) {
                for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
                    String key = entry.getKey();
                    // Entries with blank keys are skipped. The key becomes the permission name and
                    // a null description becomes "". For example, {"CAMERA": null} yields one
                    // Permission with label "", description "", name "CAMERA" and status 0.
                    if (StringUtils.isNotBlank(key)) {
                        String desc = entry.getValue();
                        if (desc == null) {
                            desc = "";
                        }
                        String name = key;
                        String label = "";
                        int status = 0;
                        permissions.add(new Permission(label, desc, name, status));
                    }
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        try {
            appPermissionsUrl = fissionNative.getPermissionUrl();
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    public void getAppPermissions(PermissionsCallback callback) {
        // The callback is called at once, on the calling thread, with the list built in the
        // constructor.
        callback.callback(permissions);
    }
}
