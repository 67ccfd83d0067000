/*
 * Copies the SDK object's app name, package name, version, developer and privacy,
 * function-description and permission URLs into the inherited compliance fields. Each read is
 * guarded, so a failing getter leaves that field unset without stopping the rest. The permission
 * list is always reported as empty.
 */
package com.zj.zjsdkplug.internal.adview;

import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;

import java.util.Collections;

/**
 * IMultiAdObject 资质信息适配器
 */
public class ComplianceInfoAdapter extends ZJNativeAd.ComplianceInfo {

	public ComplianceInfoAdapter(IMultiAdObject adObject) {
		try {
			appName = adObject.getAppName();
		} catch (Throwable ignored) {
		}
		try {
			appPackageName =  adObject.getAppPackageName();
		} catch (Throwable ignored) {
		}
		// The ICP number is always set to an empty string rather than read from the ad.
		icpNumber = "";
		try {
			AppInformation info = adObject.getAppInformation();
			if (info != null) {
				try {
					appVersion = info.getAppVersion();
				} catch (Throwable ignored) {
				}
				try {
					appDeveloperName = info.getDevelopers();
				} catch (Throwable ignored) {
				}
				try {
					appPrivacyUrl = info.getPrivacyProtocolUrl();
				} catch (Throwable ignored) {
				}
				try {
					appFunctionDescUrl = info.getFunctionDescUrl();
				} catch (Throwable ignored) {
				}
				appPermissionsUrl = info.getPermissionProtocolUrl();
			}
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void getAppPermissions(PermissionsCallback callback) {
		// Answers at once, on the calling thread, with an empty list.
		callback.callback(Collections.emptyList());
	}
}
