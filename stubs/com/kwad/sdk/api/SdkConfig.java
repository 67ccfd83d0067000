// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

public class SdkConfig {
    public boolean showNotification;
    public String appId;

    public static class Builder {
        public KsInitCallback startCallback;
        public Builder setStartCallback(KsInitCallback value) {
            this.startCallback = value;
            return this;
        }

        public KsInitCallback initCallback;
        public Builder setInitCallback(KsInitCallback value) {
            this.initCallback = value;
            return this;
        }

        public SdkConfig build() {
            SdkConfig built = new SdkConfig();
            built.showNotification = showNotification;
            built.appId = appId;
            return built;
        }

        public boolean canReadNearbyWifiList(boolean enabled) { return false; }
        public boolean showNotification;
        public String appId;
        public Builder showNotification(boolean enabled) {
            this.showNotification = enabled;
            return this;
        }
        public Builder appId(String message) {
            this.appId = message;
            return this;
        }
    }

}
