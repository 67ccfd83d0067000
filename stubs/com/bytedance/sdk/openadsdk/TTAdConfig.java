// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public boolean debug;
    public int ageGroup;
    public String appId;

    public boolean useMediation;
    public TTCustomController customController;
    public String data;

    public static class Builder {
        public boolean useMediation;
        public TTCustomController customController;
        public String data;

        public Builder useMediation(boolean value) {
            this.useMediation = value;
            return this;
        }

        public Builder customController(TTCustomController value) {
            this.customController = value;
            return this;
        }

        public Builder data(String value) {
            this.data = value;
            return this;
        }

        public boolean debug;
        public int ageGroup;
        public Builder setAgeGroup(int value) {
            this.ageGroup = value;
            return this;
        }

        public Builder debug(boolean enabled) {
            this.debug = enabled;
            return this;
        }
        public TTAdConfig build() {
            TTAdConfig built = new TTAdConfig();
            built.debug = debug;
            built.ageGroup = ageGroup;
            built.appId = appId;
            built.useMediation = useMediation;
            built.customController = customController;
            built.data = data;
            return built;
        }

        public String appId;
        /**
         * Both values are ignored and nothing is stored, unlike the SDK builder, which records the
         * network types on which apps may download directly.
         */
        public Builder directDownloadNetworkType(int value, int value2) { return this; }
        public Builder appId(String message) {
            this.appId = message;
            return this;
        }
    }

}
