package com.zj.zk.appsdkdex;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the WM ad network's SDK entry (an ad service, not rebuilt; it fetches nothing).
 * The WM network's entry: built with the media token and key, the host's privacy controller and
 * its switches, then started once; its loaders read the started instance.
 */
public class WMAdSdk {
    public static final String SDK_VERSION = "1.0.0";

    /**
     * Set only by a successful init. A later successful init replaces it, so get() returns the
     * last instance started.
     */
    private static WMAdSdk started;

    public final Context context;
    public final Builder settings;

    public interface IInitCallback {
        void onSuccess();
        void onFail(String msg);
    }

    private WMAdSdk(Context context, Builder settings) {
        this.context = context;
        this.settings = settings;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The started SDK, null before init succeeded. */
    public static WMAdSdk get() {
        return started;
    }

    public void init(IInitCallback callback) {
        // Init fails on a null context or a null or empty token; the key is not checked. A failed
        // init leaves any instance already started in place.
        if (context == null || TextUtils.isEmpty(settings.token)) {
            if (callback != null) {
                callback.onFail("token is empty");
            }
            return;
        }
        started = this;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static class Builder {
        public String token;
        public String key;
        public String wxAppId;
        public boolean personalized = true;
        public boolean debug;
        public boolean sensor;
        public WMCustomPrivateController privateController;

        public Builder setToken(String value) {
            token = value;
            return this;
        }

        public Builder setkey(String value) {
            key = value;
            return this;
        }

        public Builder setWXAppId(String value) {
            wxAppId = value;
            return this;
        }

        public Builder enablePersonalized(boolean value) {
            personalized = value;
            return this;
        }

        public Builder debug(boolean value) {
            debug = value;
            return this;
        }

        public Builder enableSensor(boolean value) {
            sensor = value;
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController value) {
            privateController = value;
            return this;
        }

        public WMAdSdk build(Context context) {
            // Keeps the application context so a started instance never holds an Activity. A null
            // context is passed through, and init then fails.
            return new WMAdSdk(context != null ? context.getApplicationContext() : null, this);
        }
    }
}
