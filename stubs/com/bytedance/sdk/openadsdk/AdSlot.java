// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String mediaExtra;
    public com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot mediationAdSlot;
    public String userID;
    public int adLoadType;
    public int adCount;
    public boolean supportDeepLink;
    public String codeId;

    public static class Builder {
        /**
         * The orientation is ignored in this stub, while the SDK's builder keeps it in the slot it
         * builds.
         */
        public Builder setOrientation(int value) { return this; }
        public String mediaExtra;
        public Builder setMediaExtra(String value) {
            this.mediaExtra = value;
            return this;
        }

        public com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot mediationAdSlot;
        public Builder setMediationAdSlot(com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot value) {
            this.mediationAdSlot = value;
            return this;
        }

        public String userID;
        public Builder setUserID(String value) {
            this.userID = value;
            return this;
        }

        public int adLoadType;
        public Builder setAdLoadType(int value) {
            this.adLoadType = value;
            return this;
        }
        public int adCount;
        /**
         * Both size setters here drop their values, unlike the SDK's builder, whose built slot
         * keeps the accepted sizes.
         */
        public Builder setImageAcceptedSize(int value, int value2) { return this; }
        public Builder setAdCount(int value) {
            this.adCount = value;
            return this;
        }
        public boolean supportDeepLink;
        public Builder setSupportDeepLink(boolean enabled) {
            this.supportDeepLink = enabled;
            return this;
        }
        public AdSlot build() {
            AdSlot built = new AdSlot();
            built.mediaExtra = mediaExtra;
            built.mediationAdSlot = mediationAdSlot;
            built.userID = userID;
            built.adLoadType = adLoadType;
            built.adCount = adCount;
            built.supportDeepLink = supportDeepLink;
            built.codeId = codeId;
            return built;
        }
        public String codeId;
        public Builder setCodeId(String message) {
            this.codeId = message;
            return this;
        }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
    }


}
