package com.misadex;

import android.content.Context;

import com.zj.misadex.api.ZJADSdkConfig;

/**
 * Stand-in for the entry point of the ZJ ad SDK, which no registry serves: it keeps the context,
 * config and personal-recommend switch that the ad plug-in gives it; ads themselves come from the
 * ad network stand-ins.
 */
public final class ZJADSdk {

    public static final String VERSION_NAME = "stand-in";

    private static final ZJADSdk INSTANCE = new ZJADSdk();

    public Context context;
    public ZJADSdkConfig config;
    public boolean personalRecommend = true;

    private ZJADSdk() {
    }

    public static ZJADSdk getInstance() {
        return INSTANCE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public void init(Context context, ZJADSdkConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
        // Starting is local (the network's ads are requested later), so it always succeeds.
        if (config != null && config.initCallback != null) {
            config.initCallback.onSuccess();
        }
    }

    public Context getContext() {
        return context;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }
}
