/*
 * Initialises the TapAd SDK from an ad network config, answers its privacy questions through
 * CustomControllerManager, then pushes a personalisation setting. init2 goes ahead only for a
 * config with weight 0 unless forceInit is set, needs a non-empty numeric appId, and logs instead
 * of throwing on failure.
 */
package com.zj.zjsdkplug.internal.tapad;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapAdLocation;
import com.tapsdk.tapad.TapAdSdk;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.device.AppInfo2;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.util.Logger;

public class TapAdInitializer extends SdkInitCallback {
    public static final String logTag = "init-4";

    @Override
    public void init2(@NonNull AdnConfig config, boolean forceInit) {
        // A non-zero weight skips initialisation here; forceInit overrides that.
        if (config.weight != 0 && !forceInit) {
            return;
        }
        if (TextUtils.isEmpty(config.appId)) {
            Logger.error("ZjSdk", Logger.formatTag(logTag, "appId is empty"));
            return;
        }
        try {
            // Long.parseLong throws on a non-numeric appId, which the catch below logs, so the SDK
            // is not initialised. Shake is enabled only when the config allows personalisation and
            // the host permits sensor use.
            TapAdConfig tapConfig = new TapAdConfig.Builder()
                    .withMediaId(Long.parseLong(config.appId))
                    .withMediaName(AppInfo2.getAppName())
                    .withMediaKey(config.appKey)
                    .withMediaVersion(AppInfo2.getVersionName())
                    .enableDebug(SdkManager.InstanceHolder.INSTANCE.isDebug())
                    .shakeEnabled(config.supportPersonalized && CustomControllerManager.getInstance().getControllerWrapper().canUseSensor())
                    .withCustomController(new TapAdCustomController() {
                        // Every callback asks CustomControllerManager when it is called, so the
                        // answers follow the host's current choices and not values fixed at init.
                        @Override
                        public boolean alist() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState();
                        }

                        @Override
                        public String getDevImei() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
                        }

                        @Override
                        public TapAdLocation getTapAdLocation() {
                            CustomControllerManager.DeviceLocation location = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
                            // The location passes longitude first, then latitude, with the third
                            // argument fixed at 0.0.
                            return new TapAdLocation(location.longitude, location.latitude, 0.0d);
                        }

                        @Override
                        public String getDevOaid() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                        }
                    })
                    .build();
            TapAdSdk.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(), tapConfig);
            // After init, a second config carries only the data string: empty when personal
            // recommendation is on, otherwise a JSON entry setting personal_ads_type to "0".
            TapAdSdk.updateAdConfig(new TapAdConfig.Builder()
                    .withData(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend() ? "" : "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]")
                    .build());
        } catch (Throwable t) {
            // Errors from parsing, building the config or either SDK call are logged here instead
            // of reaching the caller.
            Logger.errorWithStack(logTag, "init error", t);
        }
    }
}
