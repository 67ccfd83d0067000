// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public boolean splashPreLoad;
    public boolean splashShakeButton;
    public boolean bidNotify;
    public boolean muted;
    public MediationAdSlot mediationAdSlot;

    public static class Builder {
        public boolean splashPreLoad;
        public boolean splashShakeButton;
        public Builder setSplashPreLoad(boolean enabled) {
            this.splashPreLoad = enabled;
            return this;
        }
        public Builder setSplashShakeButton(boolean enabled) {
            this.splashShakeButton = enabled;
            return this;
        }
        public boolean bidNotify;
        public Builder setBidNotify(boolean enabled) {
            this.bidNotify = enabled;
            return this;
        }
        public boolean muted;
        public MediationAdSlot mediationAdSlot;
        public Builder setMuted(boolean enabled) {
            this.muted = enabled;
            return this;
        }
        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }
        public MediationAdSlot build() {
            MediationAdSlot built = new MediationAdSlot();
            built.splashPreLoad = splashPreLoad;
            built.splashShakeButton = splashShakeButton;
            built.bidNotify = bidNotify;
            built.muted = muted;
            built.mediationAdSlot = mediationAdSlot;
            return built;
        }
        /**
         * Both arguments are ignored in this stub and nothing reaches the built slot, unlike the
         * SDK's builder, which keeps the key and value as an extra of the slot it builds.
         */
        public Builder setExtraObject(String message, String message2) { return this; }
    }

}
