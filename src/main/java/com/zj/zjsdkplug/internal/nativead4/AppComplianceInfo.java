/*
 * Copies an app's details from the channel's QlickAppInfo into the compliance fields of
 * ZJNativeAd.ComplianceInfo. Each getter runs in its own try block, so a getter that throws leaves
 * only that field unset and the rest are still filled.
 */
package com.zj.zjsdkplug.internal.nativead4;

import com.zj.adx.sdk.api.QlickAppInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

public class AppComplianceInfo extends ZJNativeAd.ComplianceInfo {

	public AppComplianceInfo(QlickAppInfo appInfo) {
		try {
			appName = appInfo.getAppName();
		} catch (Throwable t) {
		}
		try {
			appVersion = appInfo.getAppVersion();
		} catch (Throwable t) {
		}
		try {
			appPackageName = appInfo.getPackageName();
		} catch (Throwable t) {
		}
		try {
			appDeveloperName = appInfo.getDeveloper();
		} catch (Throwable t) {
		}
		try {
			// appPrivacyUrl takes getPrivacy and appPermissionsUrl below takes getPermission.
			appPrivacyUrl = appInfo.getPrivacy();
		} catch (Throwable t) {
		}
		try {
			appFunctionDescUrl = appInfo.getAppDesc();
		} catch (Throwable t) {
		}
		try {
			packageSizeBytes = appInfo.getAppSize();
		} catch (Throwable t) {
		}
		icpNumber = "";
		try {
			appPermissionsUrl = appInfo.getPermission();
		} catch (Throwable t) {
		}
	}

	@Override
	public void getAppPermissions(PermissionsCallback callback) {
		// The callback always gets an empty list here, so permissions are never listed; the
		// permissions link travels in appPermissionsUrl instead.
		callback.callback(Collections.emptyList());
	}

}
