// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public class BDAdConfig {

    public interface BDAdInitListener {
        void success();
        void fail();
    }

    public static class Builder {
        public String appsid;
        public Builder setAppsid(String message) {
            this.appsid = message;
            return this;
        }
    }

}
