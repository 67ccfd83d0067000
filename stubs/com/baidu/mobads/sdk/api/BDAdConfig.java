// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The SDK's start config: app sid, switches, extra params and the init listener; init reports success once it has an app sid. */
public class BDAdConfig {
    public final Context context;
    public final String appsid;
    public final boolean debug;
    public final BDDialogParams dialogParams;
    public final Map<String, String> extraParams;
    private final BDAdInitListener initListener;

    public interface BDAdInitListener {
        default void success() { }
        default void fail() { }
    }

    private BDAdConfig(Context context, Builder builder) {
        this.context = context;
        this.appsid = builder.appsid;
        this.debug = builder.debug;
        this.dialogParams = builder.dialogParams;
        this.extraParams = builder.extraParams;
        this.initListener = builder.bDAdInitListener;
    }

    public void init() {
        if (initListener == null) {
            return;
        }
        if (appsid != null && !appsid.isEmpty()) {
            initListener.success();
        } else {
            initListener.fail();
        }
    }

    public static class Builder {
        public BDAdInitListener bDAdInitListener;
        public boolean debug;
        public BDDialogParams dialogParams;
        public String appsid;
        public final Map<String, String> extraParams = new HashMap<>();

        public Builder setBDAdInitListener(BDAdInitListener value) {
            this.bDAdInitListener = value;
            return this;
        }

        public Builder setDebug(boolean value) {
            this.debug = value;
            return this;
        }

        public Builder setDialogParams(BDDialogParams value) {
            this.dialogParams = value;
            return this;
        }

        public Builder setAppsid(String message) {
            this.appsid = message;
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            extraParams.put(key, value);
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, this);
        }
    }
}
