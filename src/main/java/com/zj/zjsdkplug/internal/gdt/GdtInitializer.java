/*
 * Initializes the GDT ad SDK. init2 checks the app id and weight, applies privacy settings through
 * onBeforeInit and the personalized state through onSwitchChanged, then tries up to three init
 * routes in order: initWithoutStart plus start, plain init, and a reflective initWith on the
 * internal manager. It stops at the first route that does not throw. onBeforeInit turns the custom
 * controller's permission answers into GlobalSetting maps and extra user data, and it runs before
 * any init route.
 */
package com.zj.zjsdkplug.internal.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;

public class GdtInitializer extends SdkInitCallback {

    public static final String TAG = "init-2";

    @Override
    public void init2(@NonNull AdnConfig adnConfig, boolean force) {
        // An empty app id ends init with an error log before the weight is even checked.
        if (TextUtils.isEmpty(adnConfig.appId)) {
            Logger.error("ZjSdk", Logger.formatTag(TAG, "appId is empty"));
            return;
        }
        // A config with nonzero weight is initialized only when force is true.
        if (adnConfig.weight != 0 && !force) {
            return;
        }
        // With forbidSensor set, one conversion-optimize flag is passed as false.
        if (adnConfig.forbidSensor) {
            HashMap<String, Boolean> optimizeMap = new HashMap<>();
            optimizeMap.put("hieib", false);
            GlobalSetting.setConvOptimizeInfo(optimizeMap);
        }
        // onBeforeInit reads adnConfig.level and supportPersonalized, so it needs the non-null
        // config passed here.
        onBeforeInit(adnConfig);
        onSwitchChanged(SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend());
        Context appContext = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        try {
            // Newest route: a throw from either call, such as a missing method, falls through to
            // the older init below.
            GDTAdSdk.initWithoutStart(appContext, adnConfig.appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    Logger.errorWithStack(TAG, "onStartFailed", e);
                }

                @Override
                public void onStartSuccess() {
                    Log.v("ZjSdk", Logger.formatTag(TAG, "onStartSuccess"));
                }
            });
            return;
        } catch (Throwable e2) {
            // no op
        }
        try {
            // Older single-call init, used only when the start-based route threw.
            GDTAdSdk.init(appContext, adnConfig.appId);
            return;
        } catch (Throwable e3) {
            // no op
        }
        try {
            Class<?> gdtManager = Class.forName("com.qq.e.comm.managers.GDTADManager");
            Class<?> appStatus = Class.forName("com.qq.e.comm.managers.status.APPStatus");
            Object instanceGDT = gdtManager.getDeclaredMethod("get").invoke(null);
            Object instanceAPP = gdtManager.getDeclaredMethod("getAppStatus").invoke(instanceGDT);
            boolean isInitialized = (boolean) gdtManager.getDeclaredMethod("isInitialized").invoke(instanceGDT);
            // The reflective route re-initializes only when the manager is not yet initialized or
            // holds a different app id, and it turns on multi-process mode first. When the same
            // app id is already initialized, nothing is done.
            if (!isInitialized || !adnConfig.appId.equals(appStatus.getDeclaredMethod("getAPPID").invoke(instanceAPP))) {
                MultiProcessFlag.setMultiProcess(true);
                gdtManager.getDeclaredMethod("initWith", android.content.Context.class, String.class).invoke(instanceGDT, appContext, adnConfig.appId);
                return;
            }
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "gdt error", e);
        }
    }

    @Override
    public void onSwitchChanged(boolean personalRecommend) {
        try {
            // fails when the SDK version lacks setPersonalizedState
            Class.forName("com.qq.e.comm.managers.setting.GlobalSetting").getMethod("setPersonalizedState", int.class);
            // The value 0 is passed when personal recommendation is on, and 1 when it is off.
            GlobalSetting.setPersonalizedState(personalRecommend ? 0 : 1);
        } catch (Throwable e) {
            Logger.error("ZjSdk", Logger.formatTag(TAG, "method setPersonalizedState not found"));
        }
    }

    @Override
    public void onBeforeInit(AdnConfig adnConfig) {
        boolean canReadLocation;
        CustomControllerManager.ControllerWrapper customController = CustomControllerManager.getInstance().getControllerWrapper();
        canReadLocation = customController.canReadLocation();

        try {
            // Privacy strategy counts as agreed when OAID use is allowed or the config level is
            // nonzero.
            GlobalSetting.setAgreePrivacyStrategy(customController.canUseOaid() || adnConfig.level != 0);
        } catch (Throwable e) {
            Logger.error("ZjSdk", Logger.formatTag(TAG, "method setAgreePrivacyStrategy not found"));
        }

        try {
            HashMap<String, Boolean> map = new HashMap<>();
            // Cell id and BSSID both follow the location permission.
            map.put("cell_id", canReadLocation);
            map.put("bssid", canReadLocation);
            map.put("android_id", customController.canUseAndroidId());
            map.put("mac_address", customController.canUseMacAddress());
            map.put("device_id", customController.canUsePhoneState());
            try {
                // Network and SIM keys are added only as false when access is denied; when it is
                // allowed, they are left out of the map.
                if (!customController.canUseNetworkState()) {
                    map.put("mipaddr", false);
                }
                if (!customController.canUseNetworkState()) {
                    map.put("wipaddr", false);
                }
            } catch (Throwable e) {
                // no op
            }
            try {
                if (!customController.canUseSimOperator()) {
                    map.put("netop", false);
                }
            } catch (Throwable e) {
                // no op
            }
            GlobalSetting.setAgreeReadPrivacyInfo(map);
            HashMap<String, String> extraParameters = new HashMap<>();
            // When the SDK may not read location itself, a location supplied by the controller is
            // passed instead. It is skipped if either coordinate is exactly 0, and the time is
            // integer-divided by 1000, so 12345678 becomes "12345".
            if (!canReadLocation) {
                try {
                    CustomControllerManager.DeviceLocation loc = customController.getLocation();
                    if ((loc.longitude != 0) && (loc.latitude != 0)) {
                        extraParameters.put("lng", String.valueOf(loc.longitude));
                        extraParameters.put("lat", String.valueOf(loc.latitude));
                        extraParameters.put("loc_time", String.valueOf(loc.time / 1000));
                    }
                } catch (Throwable e) {
                    // no op
                }
            }
            // sensor_ts is forced to "0" when sensor use is denied or the config does not support
            // personalization.
            if (!customController.canUseSensor() || !adnConfig.supportPersonalized) {
                extraParameters.put("sensor_ts", "0");
            }
            String oaId = CustomControllerManager.getInstance().getExtraValue("wxopenid");
            // The "wxopenid" extra value is forwarded only when it is not blank.
            if (StringUtils.isNotBlank(oaId)) {
                extraParameters.put("wxopenid", oaId);
            }
            // A throw anywhere in this block silently skips everything after it, including this
            // call.
            GlobalSetting.setExtraUserData(extraParameters);
        } catch (Throwable e) {
            // no op
        }
        try {
            // App install status collection follows the installed-packages permission.
            GlobalSetting.setEnableCollectAppInstallStatus(customController.canReadInstalledPackages());
        } catch (Throwable e) {
            // no op
        }
        try {
            // The "soate" flag is sent as false unless the custom controller enables it.
            if (!CustomControllerManager.getInstance().isEnabled("soate")) {
                HashMap<String, Boolean> fields = new HashMap<>();
                fields.put("soate", false);
                GlobalSetting.setConvOptimizeInfo(fields);
            }
        } catch (Throwable t) {
            // no op
        }
    }
}
