/*
 * Initializes the Baidu ad SDK from an AdnConfig. init2 builds a BDAdConfig with the app id,
 * download dialog params, the debug flag and optional extra params, and attaches a listener that
 * only logs success or failure. It then applies permission switches through onBeforeInit and the
 * personal-ads limit through onSwitchChanged, and finally builds and starts the SDK. Each SDK call
 * sits in its own try block, so a missing or failing API is logged or skipped and never throws
 * into the caller. onSwitchChanged and onBeforeInit can also be called on their own to re-apply
 * settings after init.
 */
package com.zj.zjsdkplug.internal.baidu;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;

public class BaiduInitializer extends SdkInitCallback {

    /**
     * Log tag passed to Logger for every message of this initializer.
     */
    public static final String TAG = "init-4";

    @Override
    public void init2(@NonNull AdnConfig adnConfig, boolean force) {
        // A config with nonzero weight is initialized only when force is true; weight 0
        // initializes right away.
        if (adnConfig.weight != 0 && !force) {
            return;
        }
        BDAdConfig.Builder builder;
        try {
            builder = new BDAdConfig.Builder()
                    .setAppsid(adnConfig.appId)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build());
            try {
                // Debug mode follows the SDK debug setting; a missing setDebug is ignored so the
                // rest of the config still applies.
                builder.setDebug(SdkManager.InstanceHolder.INSTANCE.isDebug());
            } catch (Throwable e) {
                // nothing
            }
            // With forbidSensor set, two extra params are passed as the string "false"; otherwise
            // they are left out.
            if (adnConfig.forbidSensor) {
                builder.putExtraParam("pk_change_rc", "false")
                        .putExtraParam("mi_market_rc", "false");
            }
        } catch (Throwable e) {
            // If the base config cannot be built, the SDK is not started at all.
            Logger.errorWithStack(TAG, "set BDAdConfig error", e);
            return;
        }
        try {
            // A failure to attach the listener is ignored, and init still proceeds without
            // callbacks.
            builder.setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                @Override
                public void success() {
                    Log.v("ZjSdk", Logger.formatTag(TAG, "success"));
                }

                @Override
                public void fail() {
                    Log.v("ZjSdk", Logger.formatTag(TAG, "fail"));
                }
            });
        } catch (Throwable t) {
            // nothing
        }
        // Permission and personal-ads settings are applied before the SDK starts so they take
        // effect for it.
        onBeforeInit(null);
        // The current personal-recommend switch is read from SdkConfig2 at each init, so a later
        // change needs a separate onSwitchChanged call.
        onSwitchChanged(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend());
        try {
            // The builder needs the application context from SdkManager; any failure here is
            // logged and ends init.
            builder.build(SdkManager.InstanceHolder.INSTANCE.getAppContext()).init();
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "init error", e);
            return;
        }
    }

    @Override
    public void onSwitchChanged(boolean personalRecommend) {
        try {
            // The flag is inverted: personalRecommend true means personal ads are not limited.
            MobadsPermissionSettings.setLimitPersonalAds(!personalRecommend);
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "setLimitPersonalAds error", e);
        }
    }

    @Override
    public void onBeforeInit(@Nullable AdnConfig adnConfig) {
        // Each Baidu permission mirrors the matching answer of the host's custom controller, read
        // fresh on every call.
        CustomControllerManager.ControllerWrapper customController = CustomControllerManager.getInstance().getControllerWrapper();
        try {
            MobadsPermissionSettings.setPermissionReadDeviceID(customController.canUsePhoneState());
            MobadsPermissionSettings.setPermissionAppList(customController.canReadInstalledPackages());
            MobadsPermissionSettings.setPermissionLocation(customController.canReadLocation());
            MobadsPermissionSettings.setPermissionStorage(customController.canUseStoragePermission());
            MobadsPermissionSettings.setPermissionOAID(customController.canUseOaid());
            // Device info is allowed only when both phone state and SIM operator access are
            // allowed.
            MobadsPermissionSettings.setPermissionDeviceInfo(customController.canUsePhoneState() && customController.canUseSimOperator());
            // App update and running-app permissions are always switched off, whatever the
            // controller says.
            MobadsPermissionSettings.setPermissionAppUpdate(false);
            MobadsPermissionSettings.setPermissionRunningApp(false);
        } catch (Throwable e) {
            // One failing setter skips all the setters after it, since they share a single try
            // block.
            Logger.errorWithStack(TAG, "setPermission error", e);
        }

    }
}
