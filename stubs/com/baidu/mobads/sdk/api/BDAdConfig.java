// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public class BDAdConfig {

    public interface BDAdInitListener {
        default void success() { }
        default void fail() { }
    }

    public static class Builder {
        public BDAdInitListener bDAdInitListener;
        public Builder setBDAdInitListener(BDAdInitListener value) {
            this.bDAdInitListener = value;
            return this;
        }

        public boolean debug;
        public Builder setDebug(boolean value) {
            this.debug = value;
            return this;
        }

        public BDDialogParams dialogParams;
        public Builder setDialogParams(BDDialogParams value) {
            this.dialogParams = value;
            return this;
        }

        public String appsid;
        public Builder setAppsid(String message) {
            this.appsid = message;
            return this;
        }
    }

}
