/*
 * Configures and starts the fission SDK from an ad network config. init2 reads an optional channel
 * from the host's user-data JSON and gets WeChat version numbers. It then builds a FissionConfig
 * with a runtime that supplies device identifiers, a listener that opens WeChat mini programs and
 * business views through the WeChat OpenSDK, and privacy switches from the custom controller, and
 * finally calls FissionSdk.init. Every step runs inside try/catch, so failures are only logged and
 * never reach the caller. The result of FissionSdk.init is reported only through log lines.
 */
package com.zj.zjsdkplug.internal.fission3;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.AppInfo2;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSensitivityController;
import com.zm.fissionsdk.api.interfaces.IFissionRuntime;
import com.zm.fissionsdk.api.interfaces.IFissionWxMiniProgramListener;

import org.json.JSONObject;

/// 启动器
public class FissionInitializer extends SdkInitCallback {
    /**
     * Log tag used by every log line in this class, including the WeChat launch callbacks and the
     * init result.
     */
    public static final String TAG = "init-33";

    /**
     * Runs only when the config weight is 0 or a re-init is requested. For example, weight 5 with
     * reInit false returns at once without touching the SDK, while weight 5 with reInit true goes
     * on to initialize.
     */
    @Override
    public void init2(@NonNull AdnConfig config, boolean reInit) {
        if (config.weight != 0 && !reInit) {
            return;
        }
        try {
            // The channel stays empty unless the user data is a JSON object with a fission_channel
            // key. Malformed JSON is swallowed, so a bad user-data string only drops the channel
            // instead of aborting init.
            String channel = "";
            final String ud = SdkManager.InstanceHolder.INSTANCE.getUserData();
            if (StringUtils.isNotBlank(ud)) {
                try {
                    JSONObject json = new JSONObject(ud);
                    if (json.has("fission_channel")) {
                        channel = json.getString("fission_channel");
                    }
                } catch (Throwable ignored) {
                }
            }

            // Read before the config is built because both numbers feed setWxApiVer and
            // setWxOpensdkVer. If creating the WeChat API fails, both are 0 and the API version is
            // passed as the string "0".
            Pair<Integer, Integer> wxVersions = getWxVersions();

            final SdkManager ins = SdkManager.InstanceHolder.INSTANCE;
            // The sensitivity flags below are evaluated once, here, so the SDK does not see later
            // permission changes in the custom controller until init2 runs again. The runtime's
            // identifier getters, by contrast, query the controller on every call.
            FissionConfig fissionConfig = new FissionConfig.Builder()
                    .setToken(config.appKey)
                    .setAppId(config.appId)
                    .setAppName(AppInfo2.getAppName())
                    .setChannel(channel)
                    .setDebug(ins.isDebug())
                    .setFissionRuntime(new IFissionRuntime() {
                        // The runtime reports fixed values: no user id, never logged in, network
                        // type and carrier 0, and device type 1.
                        @Override
                        public String getUid() {
                            return "";
                        }

                        @Override
                        public boolean isLogin() {
                            return false;
                        }

                        @Override
                        public int getNetworkType() {
                            return 0;
                        }

                        @Override
                        public int getCarrier() {
                            return 0;
                        }

                        @Override
                        public int getDeviceType() {
                            return 1;
                        }

                        @Override
                        public String getAndroidId() {
                            // The identifier and location getters delegate to the controller
                            // wrapper at call time, so they return whatever the host's custom
                            // controller gives at that moment.
                            return CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                        }

                        @Override
                        public String getOAid() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                        }

                        @Override
                        public String getImei() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getImei();
                        }

                        @Override
                        public String getMac() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getMacAddress();
                        }

                        @Override
                        public double getLatitude() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getLocation().latitude;
                        }

                        @Override
                        public double getLongitude() {
                            return CustomControllerManager.getInstance().getControllerWrapper().getLocation().longitude;
                        }
                    })
                    .setWxMiniProgramListener(new IFissionWxMiniProgramListener() {
                        @Override
                        public void onLaunchWechatMinProgram(String originId, String path, String extData) {
                            // The WeChat app id is read from strategy config entry 10 on each
                            // launch, not at init, so a later strategy update is used. An empty id
                            // throws into the catch below, which logs the error, and no launch is
                            // sent.
                            try {
                                String appId = ConfigManager.InstanceHolder.INSTANCE.getStrategy().getConfig(10).placementId;
                                if (TextUtils.isEmpty(appId)) {
                                    throw new IllegalArgumentException("appId is empty");
                                }
                                // 使用微信 openSDK 拉起小程序
                                IWXAPI api = WXAPIFactory.createWXAPI(ins.getAppContext(), appId);
                                // Always requests the release build of the mini program. originId,
                                // path and extData pass through unchanged.
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = originId;
                                req.path = path;
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                req.extData = extData;
                                api.sendReq(req);
                            } catch (Throwable t) {
                                Logger.warnWithStack(TAG, "onLaunchWechatMinProgram error", t);
                            }
                        }

                        @Override
                        public void onLaunchWxOpenBusinessView(String s, String s1) {
                            try {
                                // Uses the same per-call app id lookup and empty-id handling as
                                // the mini program launch. The two SDK strings go straight into
                                // businessType and extInfo.
                                String appId = ConfigManager.InstanceHolder.INSTANCE.getStrategy().getConfig(10).placementId;
                                if (TextUtils.isEmpty(appId)) {
                                    throw new IllegalArgumentException("appId is empty");
                                }
                                IWXAPI api = WXAPIFactory.createWXAPI(ins.getAppContext(), appId);
                                WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                                req.businessType = s;
                                req.extInfo = s1;
                                api.sendReq(req);
                            } catch (Throwable t) {
                                Logger.warnWithStack(TAG, "onLaunchWxOpenBusinessView error", t);
                            }
                        }
                    })
                    .setSensitivityController(new FissionSensitivityController.Builder()
                            .setCanGetAndroidId(CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId())
                            .setCanGetOaid(CustomControllerManager.getInstance().getControllerWrapper().canUseOaid())
                            .setCanGetLocation(CustomControllerManager.getInstance().getControllerWrapper().canReadLocation())
                            .setCanReadPhoneState(CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState())
                            .setCanGetNetworkState(CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState())
                            .setCanGetAppList(CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages())
                            .build())
                    .setWxApiVer(String.valueOf(wxVersions.first))
                    .setWxOpensdkVer(wxVersions.second)
                    .addGlobalConfig("personalRecommend", SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend())
                    .addGlobalConfig("sensorEnable", config.supportPersonalized) // 是否开启传感器
                    .build();
            // The init result is only logged. Nothing here retries after onFailed or reports back
            // to the caller.
            FissionSdk.init(ins.getAppContext(), fissionConfig, new FissionSdk.InitCallback() {
                @Override
                public void onSuccess() {
                    Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "init.onSuccess"));
                }

                @Override
                public void onFailed(int i, String s) {
                    Logger.error("ZjSdk", Logger.formatTag(TAG, "init.onFailed: " + i + "-" + s));
                }
            });
        } catch (Throwable t) {
            // Catches anything thrown while building the config or starting the SDK, so init2
            // itself never throws.
            Logger.errorWithStack(TAG, "start error", t);
        }
    }

    /**
     * Pairs the API level reported through a newly created IWXAPI, built with an empty app id,
     * with a fixed constant used as the OpenSDK version. Any throwable yields (0, 0), so callers
     * always get a pair.
     */
    public static Pair<Integer, Integer> getWxVersions() {
        try {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(SdkManager.InstanceHolder.INSTANCE.getAppContext(), "");
            return Pair.create(wxApi.getWXAppSupportAPI(), 38067200 + 600000000);
        } catch (Throwable t) {
            return Pair.create(0, 0);
        }
    }
}
