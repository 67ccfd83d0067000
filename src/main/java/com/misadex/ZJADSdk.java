package com.misadex;

import android.content.Context;

import com.zj.misadex.api.ZJADSdkConfig;

/**
 * Stand-in for the ZJAD ad network's SDK entry (network 36; an ad service, not rebuilt; it fetches
 * nothing): it keeps the context, config and personal-recommend switch that the ad plug-in gives
 * it; the network's ads are the stand-ins in com.zj.misadex.api.
 */
public final class ZJADSdk {

    public static final String VERSION_NAME = "stand-in";

    /**
     * Created eagerly, so getInstance never returns null and every caller shares one context,
     * config and switch.
     */
    private static final ZJADSdk INSTANCE = new ZJADSdk();

    public Context context;
    public ZJADSdkConfig config;
    /**
     * Starts on; only setPersonalRecommend turns it off.
     */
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
        // Only the application context is kept, so this process-wide object does not hold on to an
        // activity. A null context stays null.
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
