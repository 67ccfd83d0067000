/*
 * Starts the WMAdSdk from an AdnConfig. It builds WMAdSdk.Builder with the config's appId and
 * appKey, the placementId of the strategy item from ConfigManager, and personalisation and debug
 * flags from the global settings. It adds a private controller that answers each privacy question
 * from CustomControllerManager's controller wrapper and a sensor switch, then builds with the
 * application context and starts init, which only logs the result. init2 runs only when
 * config.weight is 0 or force is true. onSwitchChanged looks up config 29 and onBeforeInit uses
 * the config it is given, and both call init2 without force.
 */
package com.zj.zjsdkplug.internal.sdkinit4;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.WMAdSdk;
import com.zj.zk.appsdkdex.WMCustomPrivateController;
import com.zj.zk.common.bean.WMLocation;

/**
 * WM SDK（渠道 29）初始化
 */
public class WMSdkInitializer extends SdkInitCallback {

    public static final String INIT_TAG = "init-29";

    @Override
    public void init2(@NonNull AdnConfig config, boolean force) {
        // A non-zero weight skips initialisation unless forced; for example weight 5 with force
        // false returns here, while weight 0 proceeds. Both callbacks below pass false, so through
        // them only zero-weight configs initialise.
        if (config.weight != 0 && !force) return;

        // Any Throwable during setup or init is logged under INIT_TAG; the caller gets no signal,
        // and nothing retries.
        try {
            AdnConfig wxItem = ConfigManager.InstanceHolder.INSTANCE.getStrategyItem();
            // With no strategy item, an empty string is passed to setWXAppId.
            String wxAppId = wxItem != null ? wxItem.placementId : "";

            // The debug flag follows the SDK debug setting (isDebug), while personalisation
            // follows isPersonalRecommend.
            WMAdSdk.Builder builder = new WMAdSdk.Builder()
                    .setToken(config.appId)
                    .setkey(config.appKey)
                    .setWXAppId(wxAppId)
                    .enablePersonalized(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend())
                    .debug(SdkManager.InstanceHolder.INSTANCE.isDebug());

            // 隐私控制：把 isCanUse* 及设备信息透传给 WM SDK
            WMCustomPrivateController privateController =
                    new WMCustomPrivateController() {
                        @Override
                        public boolean isCanUseWifiState() {
                            // Answered by the same canUseNetworkState check that
                            // isCanUseNetworkState uses below.
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                        }

                        // Each answer is looked up from CustomControllerManager when the method is
                        // called, not copied when the builder is set up.
                        @Override
                        public boolean isCanUseWriteExternal() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                        }

                        @Override
                        public boolean isCanUseAppList() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
                        }

                        @Override
                        public boolean isCanUseBootId() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadBootId();
                        }

                        @Override
                        public boolean isCanUseNetworkState() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                        }

                        @Override
                        public boolean isCanUseOaid() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                        }

                        @Override
                        public boolean isCanUsePermissionRecordAudio() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canRecordAudio();
                        }

                        @Override
                        public boolean isCanUseInstallPackages() {
                            // Fixed to true, with no lookup in the controller wrapper.
                            return true;
                        }

                        @Override
                        public String getDevImei() {
                            // The identifiers are returned as the wrapper gives them, with no
                            // fallback value.
                            return CustomControllerManager.getInstance()
                                    .getControllerWrapper().getImei();
                        }

                        @Override
                        public String getDevOaid() {
                            return CustomControllerManager.getInstance()
                                    .getControllerWrapper().getOaid();
                        }

                        @Override
                        public String getDevMacAddress() {
                            return CustomControllerManager.getInstance()
                                    .getControllerWrapper().getMacAddress();
                        }

                        @Override
                        public WMLocation getLocation() {
                            CustomControllerManager
                                    .DeviceLocation loc = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
                            // Copies the wrapper's latitude and longitude into the SDK's
                            // WMLocation type.
                            return new WMLocation(loc.latitude, loc.longitude);
                        }
                    };
            builder.setPrivateController(privateController);

            // 仅在 supportPersonalized 且允许使用传感器时启用
            builder.enableSensor(
                    config.supportPersonalized
                            && CustomControllerManager.getInstance()
                            .getControllerWrapper().canUseSensor());

            // The SDK is built with the application context from SdkManager; both init callbacks
            // only log, under the ZjSdk tag.
            builder.build(SdkManager.InstanceHolder.INSTANCE.getAppContext()).init(new WMAdSdk.IInitCallback() {
                @Override
                public void onSuccess() {
                    Log.v("ZjSdk", Logger.formatTag(INIT_TAG, "onSuccess"));
                }

                @Override
                public void onFail(String msg) {
                    Logger.error("ZjSdk", Logger.formatTag(INIT_TAG, "onFail: " + msg));
                }
            });
        } catch (Throwable e) {
            Logger.errorWithStack(INIT_TAG, "init error", e);
        }
    }

    @Override public void onSwitchChanged(boolean enabled) {
        // Uses the stored config 29 and ignores the enabled flag; a missing config means nothing
        // is initialised.
        AdnConfig config = ConfigManager.InstanceHolder.INSTANCE.getStrategy().getConfig(29);
        if (config != null) init2(config, false);
    }

    @Override public void onBeforeInit(@Nullable AdnConfig config) {
        // A null config is ignored and nothing is initialised.
        if (config != null) init2(config, false);
    }
}
