// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;

/** What the host lets the SDK read. */
public class FissionSensitivityController {
    public boolean canGetOaid;
    public boolean canGetAndroidId;
    public boolean canGetLocation;
    public boolean canReadPhoneState;
    public boolean canGetNetworkState;
    public boolean canGetAppList;

    public static class Builder {
        private final FissionSensitivityController controller = new FissionSensitivityController();

        public Builder setCanGetOaid(boolean enabled) {
            controller.canGetOaid = enabled;
            return this;
        }

        public Builder setCanGetAndroidId(boolean enabled) {
            controller.canGetAndroidId = enabled;
            return this;
        }

        public Builder setCanGetLocation(boolean enabled) {
            controller.canGetLocation = enabled;
            return this;
        }

        public Builder setCanReadPhoneState(boolean enabled) {
            controller.canReadPhoneState = enabled;
            return this;
        }

        public Builder setCanGetNetworkState(boolean enabled) {
            controller.canGetNetworkState = enabled;
            return this;
        }

        public Builder setCanGetAppList(boolean enabled) {
            controller.canGetAppList = enabled;
            return this;
        }

        public FissionSensitivityController build() {
            return controller;
        }
    }
}
