package com.zj.ads.core;

public class JuTuiInitConfig {

    public static class Builder {
        public JuTuiPrivacyController privateController;
        public Builder setPrivateController(JuTuiPrivacyController juTuiPrivacyController) {
            this.privateController = juTuiPrivacyController;
            return this;
        }
        public boolean needPersonalRecommend;
        public String token;
        public Builder setNeedPersonalRecommend(boolean enabled) {
            this.needPersonalRecommend = enabled;
            return this;
        }
        public Builder setToken(String message) {
            this.token = message;
            return this;
        }
        public String appId;
        public Builder setAppId(String message) {
            this.appId = message;
            return this;
        }
        public boolean enable;
        public Builder setEnable(boolean enabled) {
            this.enable = enabled;
            return this;
        }
    }

}
