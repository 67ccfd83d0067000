// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    public boolean newUser;
    public boolean debug;
    public IDJXPrivacyController privacyController;
    public IDJXToastController toastController;

    public static class Builder {
        private final DJXSdkConfig config = new DJXSdkConfig();

        public Builder newUser(boolean enabled) {
            config.newUser = enabled;
            return this;
        }

        public Builder debug(boolean enabled) {
            config.debug = enabled;
            return this;
        }

        public Builder privacyController(IDJXPrivacyController iDJXPrivacyController) {
            config.privacyController = iDJXPrivacyController;
            return this;
        }

        public Builder toastController(IDJXToastController controller) {
            config.toastController = controller;
            return this;
        }

        public DJXSdkConfig build() {
            return config;
        }
    }
}
