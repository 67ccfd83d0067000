package com.zj.adx.sdk.api;

/** What the Qlick ADX is started with: the media's id and secret, the app id and the host's privacy answers. */
public class QlickSDKConfig {
    /** The version of this network's SDK, reported with the SDK versions. */
    public static final String SDK_VERSION = "1.0.0";

    /**
     * QlickSdk.init checks only appId and rejects the config when it is null or empty. The other
     * fields are taken as given.
     */
    public String mediaId;
    public String mediaSecret;
    public String appId;
    public boolean allowGetInstalledAppList;
    public boolean debug;
    public String oaid;

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public static class Builder {
        /**
         * Setters write into the one config that build() returns, so later setter calls still
         * change it.
         */
        private final QlickSDKConfig config = new QlickSDKConfig();

        public Builder setMediaId(String value) {
            config.mediaId = value;
            return this;
        }

        public Builder setMediaSecret(String value) {
            config.mediaSecret = value;
            return this;
        }

        public Builder setAppId(String value) {
            config.appId = value;
            return this;
        }

        public Builder setAllowGetInstalledAppList(boolean value) {
            config.allowGetInstalledAppList = value;
            return this;
        }

        public Builder setDebug(boolean value) {
            config.debug = value;
            return this;
        }

        public Builder setOaid(String value) {
            config.oaid = value;
            return this;
        }

        public QlickSDKConfig build() {
            return config;
        }
    }
}
