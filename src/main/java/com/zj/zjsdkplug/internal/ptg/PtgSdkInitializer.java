/*
 * Initializes PtgAdSdk from an AdnConfig: appId becomes the media id and extraParam the media
 * secret, alongside the host app name and the SDK manager's debug flag. The config carries a
 * PtgCustomController whose device-data getters and permission switches each delegate to
 * CustomControllerManager's controller wrapper. PtgAdSdk.init receives the application context and
 * a callback whose outcome is only logged. Any exception during setup is logged and swallowed, so
 * the caller cannot learn whether initialization failed.
 */
package com.zj.zjsdkplug.internal.ptg;

import androidx.annotation.NonNull;

import com.zj.adsdk.lib.PtgAdSdk;
import com.zj.adsdk.lib.PtgSDKConfig;
import com.zj.adsdk.lib.interf.PtgCustomController;
import com.zj.adsdk.lib.model.AdLocation;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.AppInfo2;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

/**
 * PtgAdSdk 初始化器
 */
public class PtgSdkInitializer extends SdkInitCallback {
    /**
     * Tag under which every log line from this initializer is formatted.
     */
    public static final String INIT_TAG = "init-35";

    @Override
    public void init2(@NonNull AdnConfig config, boolean isCoppa) {
        try {
            PtgSDKConfig.Builder builder = new PtgSDKConfig.Builder();
            PtgSDKConfig ptgSdkConfig = builder
                    .setAppName(AppInfo2.getAppName())
                    .setMediaId(config.appId)
                    .setMediaSecret(config.extraParam)
                    .setDebug(SdkManager.InstanceHolder.INSTANCE.isDebug())
                    .setPtgCustomController(new PtgCustomController() {
                        @Override
                        public String getAliBoot() {
                            // Both Ali values are left to the base class's defaults.
                            return super.getAliBoot();
                        }

                        @Override
                        public String getAliUpdate() {
                            return super.getAliUpdate();
                        }

                        @Override
                        public String getMediaAndroidId() {
                            // Each getter fetches the wrapper through
                            // CustomControllerManager.getInstance() on every call rather than
                            // caching it when the config is built.
                            return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                        }

                        @Override
                        public String getMediaDeviceImei() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                        }

                        @Override
                        public String getMediaDeviceOaId() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                        }

                        @Override
                        public List<String> getMediaInstalledPackages() {
                            // The installed-package list is passed on exactly as the wrapper
                            // returns it, without filtering.
                            return CustomControllerManager.getInstance().getControllerWrapper().getInstalledPackages();
                        }

                        @Override
                        public AdLocation getMediaLocation() {
                            // The location fields are read without a null check, so
                            // CustomControllerManager.getInstance().getControllerWrapper().getLocation() must not return null here or this
                            // callback throws.
                            CustomControllerManager.DeviceLocation deviceLocation = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
                            AdLocation location = new AdLocation();
                            // A new AdLocation is built on each call, copying only latitude and
                            // longitude.
                            location.setLatitude(deviceLocation.latitude);
                            location.setLongitude(deviceLocation.longitude);
                            return location;
                        }

                        @Override
                        public String getMediaMacAddress() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
                        }

                        @Override
                        public boolean isAllowHardDiskSizeKBytes() {
                            // The storage-permission switch answers both this disk-size question
                            // and the external-write question below, so turning it off denies
                            // both.
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                        }

                        @Override
                        public boolean isAllowSDKInstallList() {
                            // Each isAllow or isCanUse answer is read from the wrapper at the
                            // moment the SDK asks, not fixed when the config is built.
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
                        }

                        @Override
                        public boolean isAllowSDKObtainAndroidId() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
                        }

                        @Override
                        public boolean isAllowSDKObtainLocation() {
                            // Location consent comes from canReadLocation; getMediaLocation above
                            // does not check it and reads the wrapper's location directly.
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
                        }

                        @Override
                        public boolean isAllowSDKObtainOaId() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                        }

                        @Override
                        public boolean isAllowSDKObtainWifiState() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                        }

                        @Override
                        public boolean isAllowSDKObtainWriteExternal() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                        }

                        @Override
                        public boolean isCanUseCarrier() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseSimOperator();
                        }
                    })
                    .build();
            // The callback's failure code and message, or its success, are only written to the
            // log; nothing here changes state.
            PtgAdSdk.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(), ptgSdkConfig, new PtgAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Logger.logInfo("ZjSdk", Logger.formatTag(INIT_TAG, "fail: " + code + " | " + msg));
                }

                @Override
                public void success() {
                    Logger.logInfo("ZjSdk", Logger.formatTag(INIT_TAG, "success"));
                }
            });
        } catch (Throwable e) {
            // Exceptions from building the config or from PtgAdSdk.init are logged and not
            // rethrown.
            Logger.errorWithStack(INIT_TAG, "init error", e);
        }
    }
}
