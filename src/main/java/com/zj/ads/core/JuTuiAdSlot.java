package com.zj.ads.core;

public class JuTuiAdSlot {
    public int fetchTime;
    public int adType;
    public String slotId;

    public static class Builder {
        public JuTuiAdSlot build() {
            JuTuiAdSlot built = new JuTuiAdSlot();
            built.fetchTime = fetchTime;
            built.adType = adType;
            built.slotId = slotId;
            return built;
        }
        public int fetchTime;
        public Builder setFetchTime(int value) {
            this.fetchTime = value;
            return this;
        }
        public int adType;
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
