// Stand-in for the Baidu Mobads ad SDK (not served by any registry): the content page's request settings, kept as given.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUWebAdRequestParam {
    public String subChannelId;
    public String customUserId;
    public boolean lpDarkMode;
    public int lpFontSize;
    public final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final CPUWebAdRequestParam param = new CPUWebAdRequestParam();

        public Builder setSubChannelId(String subChannelId) {
            param.subChannelId = subChannelId;
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            param.customUserId = customUserId;
            return this;
        }

        public Builder setLpDarkMode(boolean lpDarkMode) {
            param.lpDarkMode = lpDarkMode;
            return this;
        }

        public Builder setLpFontSize(int lpFontSize) {
            param.lpFontSize = lpFontSize;
            return this;
        }

        public Builder addExtra(String key, String value) {
            param.extras.put(key, value);
            return this;
        }

        public CPUWebAdRequestParam build() {
            return param;
        }
    }
}
