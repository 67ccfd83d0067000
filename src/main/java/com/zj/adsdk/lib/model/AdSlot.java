/*
 * Request settings for a PTG ad slot, built through the nested Builder with chained setters.
 */
package com.zj.adsdk.lib.model;

public class AdSlot {
    /**
     * Stays 0 when not set, which equals PtgAdLoadType.UNKNOWN.
     */
    public int adLoadType;
    public String mediaExtra;
    public boolean selfRender;
    public String ptgSlotId;
    public String userID;

    public static class Builder {
        public int adLoadType;
        public String mediaExtra;
        public boolean selfRender;
        /**
         * Each build copies the five builder fields into a new AdSlot, so one builder can make
         * several slots and later setter calls leave built slots unchanged. Nothing is validated,
         * so a null ptgSlotId builds fine.
         */
        public AdSlot build() {
            AdSlot built = new AdSlot();
            built.adLoadType = adLoadType;
            built.mediaExtra = mediaExtra;
            built.selfRender = selfRender;
            built.ptgSlotId = ptgSlotId;
            built.userID = userID;
            return built;
        }
        public Builder setAdLoadType(int value) {
            this.adLoadType = value;
            return this;
        }
        public Builder setMediaExtra(String message) {
            this.mediaExtra = message;
            return this;
        }
        public Builder setSelfRender(boolean enabled) {
            this.selfRender = enabled;
            return this;
        }
        public String ptgSlotId;
        public String userID;
        public Builder setPtgSlotId(String message) {
            this.ptgSlotId = message;
            return this;
        }
        public Builder setUserID(String message) {
            this.userID = message;
            return this;
        }
    }

}
