/*
 * Initializes the Qlick ad SDK from an AdnConfig once the privacy check in init2 allows it. Media
 * credentials come from the config, while installed-app access, OAID and debug mode are read from
 * the shared managers at call time. The init result is only logged.
 */
package com.zj.zjsdkplug.internal.sdkinit;

import androidx.annotation.NonNull;

import com.zj.adx.sdk.api.QlickNative;
import com.zj.adx.sdk.api.QlickSDKConfig;
import com.zj.adx.sdk.api.QlickSdk;
import com.zj.zjsdkplug.internal.ad.SdkInitCallback;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.device.CustomControllerManager;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Qlick SDK 初始化器
 */
public class QlickSdkInitializer extends SdkInitCallback {

    public static final String INIT_TAG = "init-37";

    /**
     * Initializes Qlick; a weight of 0 lets init run even before privacy consent, any other weight
     * waits for consent.
     */
    @Override
    public void init2(@NonNull AdnConfig config, boolean isAgreePrivacy) {
        // 未同意隐私且 weight 不为 0 时不初始化
        if (config.weight != 0 && !isAgreePrivacy) {
            return;
        }

        // 构建 Qlick 配置
        QlickSDKConfig configuration = new QlickSDKConfig.Builder()
                .setMediaId(config.appKey)
                .setMediaSecret(config.secret)
                .setAppId(config.appId)
                .setAllowGetInstalledAppList(CustomControllerManager.getInstance().getControllerWrapper().canReadInstalledPackages())
                .setDebug(SdkManager.getInstance().isDebug())
                .setOaid(CustomControllerManager.getInstance().getControllerWrapper().getOaid())
                .build();

        // The configuration maps appKey and secret to Qlick's media id and secret and appId to its
        // app id; the app context comes from SdkManager.
        QlickSdk.init(
                SdkManager.getInstance().getAppContext(),
                configuration,
                new QlickNative.QLickSDKInitListener() {
                    // Neither callback retries or notifies the caller; the outcome shows up only
                    // in the log under INIT_TAG.
                    @Override
                    public void onInitError(int errorCode, String message) {
                        Logger.error("ZjSdk", Logger.formatTag(INIT_TAG,
                                "onInitError: " + errorCode + "-" + message));
                    }

                    @Override
                    public void onInitSuccess() {
                        Logger.logInfo("ZjSdk", Logger.formatTag(INIT_TAG, "onInitSuccess"));
                    }
                }
        );
    }
}
