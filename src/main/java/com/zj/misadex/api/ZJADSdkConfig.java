/*
 * Immutable settings object. The Builder takes values through chained setters, and build copies
 * all seven into final fields, so a built config never changes. The same builder can then be
 * edited and built again.
 */
package com.zj.misadex.api;

/** What the misadex network is started with: app id/secret, user, device-data controller, logging, https and the init callback. */
public class ZJADSdkConfig {
    /**
     * Null unless the builder was given a controller.
     */
    public final CustomController customController;
    public final boolean showLog;
    public final boolean useHttps;
    public final String userId;
    public final String appSecret;
    public final String appId;
    public final InitCallback initCallback;

    /**
     * Private, so only Builder.build creates instances; it reads the builder's fields as they are
     * at that moment.
     */
    private ZJADSdkConfig(Builder b) {
        customController = b.customController;
        showLog = b.showLog;
        useHttps = b.useHttps;
        userId = b.userId;
        appSecret = b.appSecret;
        appId = b.appId;
        initCallback = b.initCallback;
    }

    /**
     * The fields are public, so callers may also set them directly without the chained setters.
     */
    public static class Builder {
        public CustomController customController;
        public boolean showLog;
        public boolean useHttps;
        public String userId;
        public String appSecret;
        public String appId;
        public InitCallback initCallback;

        public Builder customController(CustomController customController) {
            this.customController = customController;
            return this;
        }
        public Builder showLog(boolean enabled) {
            this.showLog = enabled;
            return this;
        }
        public Builder useHttps(boolean enabled) {
            this.useHttps = enabled;
            return this;
        }
        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }
        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }
        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }
        public Builder setInitCallback(InitCallback callback) {
            this.initCallback = callback;
            return this;
        }
        /**
         * Each call creates a new config from the builder's current values and checks nothing: an
         * appId, appSecret or callback left unset is passed on as null.
         */
        public ZJADSdkConfig build() {
            return new ZJADSdkConfig(this);
        }
    }
}
