// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {

    public static class Builder {
        public String subChannelId;
        public Builder setSubChannelId(String message) {
            this.subChannelId = message;
            return this;
        }
        public String customUserId;
        public Builder setCustomUserId(String message) {
            this.customUserId = message;
            return this;
        }
        public boolean lpDarkMode;
        public Builder setLpDarkMode(boolean enabled) {
            this.lpDarkMode = enabled;
            return this;
        }
        public int lpFontSize;
        public Builder setLpFontSize(int value) {
            this.lpFontSize = value;
            return this;
        }
    }

}
