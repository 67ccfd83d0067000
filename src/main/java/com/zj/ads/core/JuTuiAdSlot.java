package com.zj.ads.core;

public class JuTuiAdSlot {

    public static class Builder {
        public JuTuiAdSlot build() { return null; }
        public int fetchTime;
        public Builder setFetchTime(int value) {
            this.fetchTime = value;
            return this;
        }
        public String adType;
        public Builder setAdType(int value) {
            this.adType = value;
            return this;
        }
        public String slotId;
        public Builder setSlotId(String message) {
            this.slotId = message;
            return this;
        }
    }

}
