package com.zj.adsdk.lib;

public class PtgSDKConfig {

    public static class Builder {
        public Builder setDebug(boolean enabled) { return this; }
        public Builder setMediaSecret(String message) { return this; }
        public String mediaId;
        public Builder setMediaId(String message) {
            this.mediaId = message;
            return this;
        }
        public String appName;
        public Builder setAppName(String message) {
            this.appName = message;
            return this;
        }
        public String sdkVersionName;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

}
