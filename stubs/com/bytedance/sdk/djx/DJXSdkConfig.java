// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {

    public static class Builder {
        public Builder newUser(boolean enabled) { return this; }
        public boolean debug;
        public Builder debug(boolean enabled) {
            this.debug = enabled;
            return this;
        }
        public IDJXPrivacyController privacyController;
        public Builder privacyController(IDJXPrivacyController iDJXPrivacyController) {
            this.privacyController = iDJXPrivacyController;
            return this;
        }
    }

}
