package com.zj.adsdk.lib;
import com.zj.adsdk.lib.interf.PtgCustomController;

public class PtgSDKConfig {

    public static class Builder {
        public Builder setPtgCustomController(PtgCustomController ptgCustomController) { return this; }
        public boolean debug;
        public String mediaSecret;
        public Builder setDebug(boolean enabled) {
            this.debug = enabled;
            return this;
        }
        public Builder setMediaSecret(String message) {
            this.mediaSecret = message;
            return this;
        }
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
