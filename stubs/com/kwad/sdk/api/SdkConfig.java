// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

/** What the SDK is started with: app id, switches, the host's privacy controller and the callbacks. */
public class SdkConfig {
    public String appId;
    public boolean showNotification;
    public boolean canReadNearbyWifiList;
    public boolean debug;
    public KsCustomController customController;
    public KsInitCallback initCallback;
    public KsInitCallback startCallback;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String value) {
            config.appId = value;
            return this;
        }

        public Builder showNotification(boolean enabled) {
            config.showNotification = enabled;
            return this;
        }

        public Builder canReadNearbyWifiList(boolean enabled) {
            config.canReadNearbyWifiList = enabled;
            return this;
        }

        public Builder debug(boolean enabled) {
            config.debug = enabled;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            config.initCallback = callback;
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            config.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
