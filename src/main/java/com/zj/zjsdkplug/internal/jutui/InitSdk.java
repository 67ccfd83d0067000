/*
 * Configures and starts the JuTui ad SDK from an ad-network config entry. The builder takes the
 * app id and token from the config and the personalization flags from the SdkManager and
 * SdkConfig2 singletons. It also installs a privacy controller whose every permission check and
 * device value comes from CustomControllerManager's controller wrapper, read at the moment the SDK
 * asks. The whole setup sits in one try block, so a failure anywhere is only logged.
 */
package com.zj.zjsdkplug.internal.jutui;

import androidx.annotation.NonNull;

import com.zj.ads.core.JuTuiAdSdk;
import com.zj.ads.core.JuTuiInitConfig;
import com.zj.ads.core.JuTuiLocation;
import com.zj.ads.core.JuTuiPrivacyController;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;

/**
 * 聚推 (JuTui) SDK 初始化。
 */
public class InitSdk extends SdkInitCallback {

    public static final String TAG = "init-34";

    /**
     * Runs the whole JuTui setup in one pass: it builds the init config, then hands it to the SDK
     * singleton with the application context. The isGDPR argument is not read here.
     */
    @Override
    public void init2(@NonNull AdnConfig config, boolean isGDPR) {
        try {
            // The enable flag comes from SdkManager's personalized setting, while personal
            // recommendation comes from SdkConfig2. These are two separate sources, so they can
            // differ.
            JuTuiInitConfig initConfig = new JuTuiInitConfig.Builder()
                    .setEnable(SdkManager.InstanceHolder.INSTANCE.isPersonalized())
                    .setAppId(config.appId)
                    .setToken(config.appKey)
                    .setNeedPersonalRecommend(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend())  //是否开启个性化推荐：true开启，false关闭
                    .setPrivateController(new JuTuiPrivacyController() {

                        // The privacy controller holds no state of its own. Each method goes back
                        // to the controller wrapper, so a change the host makes later is seen on
                        // the SDK's next query.
                        public boolean isCanUseLocation() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
                        }

                        public JuTuiLocation getLocation() {
                            // Latitude and longitude are read from the controller wrapper on each
                            // getter call, not captured when getLocation runs, and are turned into
                            // strings with String.valueOf.
                            return new JuTuiLocation() {
                                public String getLatitude() {
                                    return String.valueOf(CustomControllerManager.getInstance().getControllerWrapper().getLocation().latitude);
                                }

                                public String getLongitude() {
                                    return String.valueOf(CustomControllerManager.getInstance().getControllerWrapper().getLocation().longitude);
                                }
                            };
                        }

                        public boolean isCanUsePhoneState() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState();
                        }

                        // The IMEI is passed on exactly as the wrapper returns it, with no check
                        // here against isCanUsePhoneState. Any gating depends on the SDK calling
                        // that check first.
                        public String getDevImei() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                        }

                        // IMSI is the only device value here that is not taken from the controller
                        // wrapper; a fixed literal is returned instead.
                        public String getDevImsi() {
                            return "";
                        }

                        public boolean isCanUseWifiState() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                        }

                        public boolean isCanUseWriteExternal() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                        }

                        public String getMacAddress() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
                        }

                        public boolean isCanUseAndroidId() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
                        }

                        public String getAndroidId() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                        }

                        // The app-list permission and the list itself come from two separate
                        // wrapper calls, so the SDK is expected to check the first before asking
                        // for the second.
                        public boolean isCanGetAppList() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
                        }

                        public List<String> getAppList() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getInstalledPackages();
                        }

                        public boolean isCanGetOaid() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                        }

                        public String getOaid() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                        }

                        public boolean isCanGetMacAddress() {
                            return CustomControllerManager.getInstance().getControllerWrapper().canUseMacAddress();
                        }
                    })
                    .build();
            // Init uses the application context held by SdkManager, not an Activity. A null
            // context or an SDK exception ends up in the catch below.
            JuTuiAdSdk.getInstance().init(SdkManager.InstanceHolder.INSTANCE.getAppContext(), initConfig);
        } catch (Throwable throwable) {
            // Any Throwable from building the config or from SDK init is caught and only logged,
            // so init2 always returns normally.
            Logger.errorWithStack(TAG, "start error", throwable);
        }
    }
}
