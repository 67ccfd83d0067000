package com.zj.ads.core;

public class JuTuiInitConfig {

    public static class Builder {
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
