// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public boolean bidNotify;
    public boolean muted;
    public MediationAdSlot mediationAdSlot;

    public static class Builder {
        public Builder setSplashPreLoad(boolean enabled) { return this; }
        public Builder setSplashShakeButton(boolean enabled) { return this; }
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
            built.bidNotify = bidNotify;
            built.muted = muted;
            built.mediationAdSlot = mediationAdSlot;
            return built;
        }
        public Builder setExtraObject(String message, String message2) { return this; }
    }

}
