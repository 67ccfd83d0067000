/*
 * Initializes the ad SDK from an AdnConfig and plugs the host's privacy controls into it. init2
 * first applies the stored personal-recommend switch and then builds a ZJADSdkConfig from the
 * config and the app-wide SdkManager values. The anonymous CustomController answers each
 * device-data question by asking CustomControllerManager's wrapper at call time. Init success or
 * failure is only logged under INIT_LOG_TAG, and onSwitchChanged pushes later switch changes
 * straight to the SDK.
 */
package com.zj.zjsdkplug.internal.init;

import android.location.Location;

import androidx.annotation.NonNull;

import com.misadex.ZJADSdk;
import com.zj.misadex.api.CustomController;
import com.zj.misadex.api.InitCallback;
import com.zj.misadex.api.ZJADSdkConfig;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 广告SDK初始化器
 *
 */
public class AdSdkInitializer extends SdkInitCallback {
    /**
     * Used as the tag prefix in both init log lines, so the success and failure messages can be
     * grouped together.
     */
    public static final String INIT_LOG_TAG = "init-36";

    @Override
    public void init2(@NonNull AdnConfig config, boolean fromConfig) {
        // Initialization only goes ahead when the weight is zero or the call comes from config;
        // for example weight 3 with fromConfig false returns here, and then even the
        // personal-recommend switch is not applied.
        if (config.weight != 0 && !fromConfig) {
            return;
        }
        //初始化开关状态
        onSwitchChanged(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend());

        //是否支持adSdk内部的个性化
        boolean supportAdInnerPersonalized = config.supportPersonalized;

        // The app key doubles as the SDK user id and extraParam is passed as the secret; HTTPS is
        // always on, and SDK logging follows the host's debug flag.
        ZJADSdk.getInstance().init(SdkManager.InstanceHolder.INSTANCE.getAppContext(), new ZJADSdkConfig.Builder()
                .appId(config.appId)
                .appSecret(config.extraParam)
                .userId(SdkManager.InstanceHolder.INSTANCE.getAppKey())
                .useHttps(true)
                .showLog(SdkManager.InstanceHolder.INSTANCE.isDebug())
                .customController(new CustomController() {
                    @Override
                    public boolean canUsePhoneState() {
                        //依赖CAN_USE_IMEI权限
                        return CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState();
                    }

                    @Override
                    public long getDiskTotalBytes() {
                        // Defers to CustomController's own default instead of a host-controlled
                        // value.
                        return super.getDiskTotalBytes();
                    }

                    @Override
                    public boolean canReadDiskSpace() {
                        // Disk-space access follows the host's storage-permission flag rather than
                        // a separate disk flag.
                        return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                    }

                    // Both the nearby-Wi-Fi and network-state flags must be true; if either is
                    // false, Wi-Fi state is refused.
                    @Override
                    public boolean canUseWifiState() {
                        //依赖CAN_USE_WIFI_SCAN权限
                        return CustomControllerManager.getInstance().getControllerWrapper().canReadNearbyWifiList() && CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                    }

                    @Override
                    public String getMacAddress() {
                        return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
                    }

                    @Override
                    public String getAndroidId() {
                        return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                    }

                    @Override
                    public boolean canReadLocation() {
                        return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
                    }

                    @Override
                    public Location getLocation() {
                        // The provider name is left empty; every field is copied from the device
                        // location.
                        CustomControllerManager.DeviceLocation location = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
                        // A new Location is built on every call, so later changes to the returned
                        // object do not touch the wrapper's data.
                        Location res = new Location("");
                        res.setLatitude(location.latitude);
                        res.setLongitude(location.longitude);
                        res.setAltitude(location.altitude);
                        res.setSpeed(location.speed);
                        res.setBearing(location.bearing);
                        res.setTime(location.time);
                        return res;
                    }

                    @Override
                    public boolean canUseCarrier() {
                        return CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator();
                    }

                    @Override
                    public boolean canUseAndroidId() {
                        return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
                    }

                    @Override
                    public boolean canUseMac() {
                        return CustomControllerManager.getInstance().getControllerWrapper().canUseMacAddress();
                    }

                    @Override
                    public boolean canUseImei() {
                        // Backed by the same phone-state flag as canUsePhoneState, so the two
                        // answers always agree.
                        return CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState();
                    }

                    @Override
                    public String getImei() {
                        return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                    }

                    @Override
                    public boolean canUseSensor() {
                        // The sensor is allowed only when the host flag is on and the config
                        // supported in-SDK personalization; that config flag is captured once per
                        // init2 call.
                        return CustomControllerManager.getInstance().getControllerWrapper().canUseSensor() && supportAdInnerPersonalized;
                    }

                    @Override
                    public String getOaid() {
                        return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                    }
                })
                .setInitCallback(new InitCallback() {
                    @Override
                    public void onSuccess() {
                        // Both callbacks only log; the outcome is not passed back to callers and a
                        // failure is not retried.
                        Logger.logInfo("ZjSdk", Logger.formatTag(INIT_LOG_TAG, "init.onSuccess"));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code and message are joined by a dash, so code 1001 with message
                        // "timeout" logs "init.onFail: 1001-timeout".
                        Logger.error("ZjSdk", Logger.formatTag(INIT_LOG_TAG, "init.onFail: " + code + "-" + msg));
                    }
                })
                .build());
    }

    @Override
    public void onSwitchChanged(boolean switchOn) {
        // Forwarded as is; init2 also calls this before init, so the SDK starts with the stored
        // switch state.
        ZJADSdk.getInstance().setPersonalRecommend(switchOn);
    }
}
