/*
 * Each Builder setter writes one field of a single config and returns the builder for chaining.
 * JuTuiAdSdk.init ignores a config whose appId is empty, and a null config as well.
 */
package com.zj.ads.core;

/** What the JuTui network is started with: the app id and token, the host's privacy answers and switches. */
public class JuTuiInitConfig {
    public String appId;
    public String token;
    public boolean enable;
    public boolean needPersonalRecommend;
    public JuTuiPrivacyController privateController;

    public static class Builder {
        /**
         * build returns this same instance each time, not a copy, so setters called after build
         * still change the config that was built.
         */
        private final JuTuiInitConfig config = new JuTuiInitConfig();

        public Builder setPrivateController(JuTuiPrivacyController controller) {
            config.privateController = controller;
            return this;
        }

        public Builder setNeedPersonalRecommend(boolean enabled) {
            config.needPersonalRecommend = enabled;
            return this;
        }

        public Builder setToken(String message) {
            config.token = message;
            return this;
        }

        public Builder setAppId(String message) {
            config.appId = message;
            return this;
        }

        public Builder setEnable(boolean enabled) {
            config.enable = enabled;
            return this;
        }

        public JuTuiInitConfig build() {
            return config;
        }
    }
}
