package com.zj.adsdk.lib;

import com.zj.adsdk.lib.interf.PtgCustomController;

/** How the PTG SDK is started: the app's media id and secret, its name, debug mode and privacy controller. */
public class PtgSDKConfig {
    public boolean debug;
    public String mediaSecret;
    public String mediaId;
    public String appName;
    public PtgCustomController customController;
    /** The PTG SDK's version; none is known in this build. */
    public String sdkVersionName;

    /**
     * Returns whatever was written to the public field. The Builder never sets it, so it stays
     * null unless a caller assigns it directly.
     */
    public String getSdkVersionName() {
        return sdkVersionName;
    }

    /**
     * Every setter writes into the one config that build() returns, so setter calls made after
     * build() still change the built config.
     */
    public static class Builder {
        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setPtgCustomController(PtgCustomController ptgCustomController) {
            config.customController = ptgCustomController;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            config.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public PtgSDKConfig build() {
            return config;
        }
    }
}
