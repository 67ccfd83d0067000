// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;

public class FissionSensitivityController {

    public static class Builder {
        public boolean canGetOaid;
        public Builder setCanGetOaid(boolean enabled) {
            this.canGetOaid = enabled;
            return this;
        }
        public boolean canGetAndroidId;
        public Builder setCanGetAndroidId(boolean enabled) {
            this.canGetAndroidId = enabled;
            return this;
        }
    }

}
