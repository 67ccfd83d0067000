/*
 * Starts the ad SDK for one network config. It runs only when the weight is 0 or the call is a
 * real initialization. It builds a CustomController that forwards each device and permission query
 * to the shared CustomControllerManager wrapper, and puts that controller, the extra user data and
 * the personalization limit into a JyConfig. It then calls AdSdk.init and, after it, AdSdk.start,
 * whose callback only logs. Any Throwable raised during setup is caught and logged, so init2 never
 * throws to its caller.
 */
package com.zj.zjsdkplug.internal.init2;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jycfg.JyConfig;
import cn.jy.ad.sdk.jycfg.ctr.CustomController;
import cn.jy.ad.sdk.jycfg.ctr.JyLocation;

import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** AdSdk 初始化 */
public class SdkInitializer extends SdkInitCallback {

    /**
     * Used as the prefix of every log line here, through Logger.formatTag.
     */
    public static final String TAG = "init-26";

    @Override
    public void init2(@NonNull AdnConfig adnConfig, boolean isInitActually) {//初始化 SDK
        //weight 不为 0 且不是真正初始化触发时不执行
        if (adnConfig.weight != 0 && !isInitActually) return;
        // An empty appId is only logged; initialization still goes on with that empty id.
        if (TextUtils.isEmpty(adnConfig.appId)) {
            Logger.error("ZjSdk", Logger.formatTag(TAG, "appId is empty"));
        }
        try {
            // Copied into a local so the anonymous controller below can capture it.
            boolean supportPersonNal = adnConfig.supportPersonalized;
            // Each method calls CustomControllerManager.getInstance() when AdSdk queries it, so
            // the SDK sees the wrapper's current answers rather than values fixed at init time.
            CustomController customController = new CustomController() {
                @Override
                public String getImei() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                }

                @Override
                public String getOaid() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                }

                @Override
                public boolean isCanUseOaid() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseOaid();
                }

                @Override
                public boolean isCanUseWifiState() {
                    // Wi-Fi state is allowed only when both MAC address and network state are
                    // allowed.
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseMacAddress()
                            && CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                }

                @Override
                public String getMacAddress() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
                }

                @Override
                public boolean isCanUseLocation() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canReadLocation();
                }

                @Override
                public String getIp() {
                    // Falls back to the base class; the wrapper supplies no IP value.
                    return super.getIp();
                }

                @Override
                public boolean isCanUseIp() {
                    CustomControllerManager.ControllerWrapper wrapper = CustomControllerManager.getInstance().getControllerWrapper();
                    // IP use needs network state, phone state and SIM operator all allowed.
                    return wrapper.canUseNetworkState() && wrapper.canUsePhoneState() && wrapper.canUseSimOperator();
                }

                @Override
                public boolean isCanUseNetworkState() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                }

                @Override
                public boolean isCanUseStoragePermission() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseStoragePermission();
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canRecordAudio();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    CustomControllerManager.ControllerWrapper wrapper = CustomControllerManager.getInstance().getControllerWrapper();
                    // Checks the same three permissions as isCanUseIp, so the two answers stay
                    // equal.
                    return wrapper.canUsePhoneState() && wrapper.canUseSimOperator() && wrapper.canUseNetworkState();
                }

                @Override
                public List<String> getInstalledPackages() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getInstalledPackages();
                }

                @Override
                public boolean isCanReadInstalledPackages() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages();
                }

                @Override
                public JyLocation getLocation() {
                    // Coordinates come from the wrapper's location. Note that
                    // JyLocation takes longitude first.
                    CustomControllerManager.DeviceLocation deviceLoc = CustomControllerManager.getInstance().getControllerWrapper().getLocation();
                    return new JyLocation(deviceLoc.longitude, deviceLoc.latitude);
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId();
                }

                @Override
                public String getAndroidId() {
                    return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                }

                @Override
                public boolean isCanUseSensorManager() {
                    // The personalization flag gates sensor use, so supportPersonalized false
                    // disables it even when the sensor permission is granted.
                    return CustomControllerManager.getInstance().getControllerWrapper().canUseSensor() && supportPersonNal;
                }
            };
            Map<String, Object> extraUserData = new HashMap<>();
            // Uses the same condition as isCanUseSensorManager, but stores an integer 1 or 0, not
            // a string.
            extraUserData.put("shakable", supportPersonNal && CustomControllerManager.getInstance().getControllerWrapper().canUseSensor() ? 1 : 0);
            // Stores the string "1" for any appKey other than exactly "0", including a null
            // appKey.
            extraUserData.put("crashable", !"0".equals(adnConfig.appKey) ? "1" : "0");
            JyConfig cfg = new JyConfig.Builder()
                    .appId(adnConfig.appId)
                    .customController(customController)
                    .limitPersonalAds(!SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend())//是否允许个性化广告
                    .setExtraUserData(extraUserData)
                    .build();
            // The SDK must be initialized with this config before start is called.
            AdSdk.init(SdkManager.InstanceHolder.INSTANCE.getAppContext(), cfg);
            // The start outcome is only logged; init2 has already returned, and the caller learns
            // nothing of success or failure.
            AdSdk.start(new AdSdk.Callback() {
                @Override
                public void onSuccess() {
                    Log.v("ZjSdk", Logger.formatTag(TAG, "onSuccess"));
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.error("ZjSdk", Logger.formatTag(TAG, "onFail: " + code + "-" + msg));
                }
            });
        } catch (Throwable e) {
            // Catching Throwable also traps Errors, so a failure inside the SDK cannot escape
            // init2.
            Logger.errorWithStack(TAG, "init error", e);
        }
    }


}
