// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    public String customData;
    public String userId;

    public static class Builder {
        public ServerSideVerificationOptions build() {
            ServerSideVerificationOptions built = new ServerSideVerificationOptions();
            built.customData = customData;
            built.userId = userId;
            return built;
        }
        public String customData;
        public Builder setCustomData(String message) {
            this.customData = message;
            return this;
        }
        public String userId;
        public Builder setUserId(String message) {
            this.userId = message;
            return this;
        }
    }

}
