package com.zj.misadex.api;

public class ZJADSdkConfig {

    public static class Builder {
        public CustomController customController;
        public boolean showLog;
        public Builder customController(CustomController customController) {
            this.customController = customController;
            return this;
        }
        public Builder showLog(boolean enabled) {
            this.showLog = enabled;
            return this;
        }
        public boolean useHttps;
        public String userId;
        public Builder useHttps(boolean enabled) {
            this.useHttps = enabled;
            return this;
        }
        public Builder userId(String message) {
            this.userId = message;
            return this;
        }
        public String appSecret;
        public Builder appSecret(String message) {
            this.appSecret = message;
            return this;
        }
        public String appId;
        public Builder appId(String message) {
            this.appId = message;
            return this;
        }
    }

}
