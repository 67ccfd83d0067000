package com.zj.zk.common.bean;

public class WMAdSlot {

    public static class Builder {
        public int orientation;
        public Builder setOrientation(int value) {
            this.orientation = value;
            return this;
        }
        public boolean muted;
        public Builder builder() { return this; }
        public Builder setMuted(boolean enabled) {
            this.muted = enabled;
            return this;
        }
        public String slotId;
        public Builder setSlotId(String message) {
            this.slotId = message;
            return this;
        }
    }

}
