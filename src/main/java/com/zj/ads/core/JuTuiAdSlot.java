package com.zj.ads.core;

/** One request: the slot, its ad type, how long to wait, how many ads and their size in px. */
public class JuTuiAdSlot {
    public String slotId;
    public int adType;
    public int fetchTime;
    /**
     * One ad per request unless set; width, height and fetchTime default to 0, and shakeAble to
     * true.
     */
    public int maxAdNum = 1;
    public int width;
    public int height;
    /** Whether the ad may react to shaking the phone (default true). */
    public boolean shakeAble = true;

    /**
     * build() returns the same object the setters write to. Setters called after build(), or a
     * second build(), change that one slot.
     */
    public static class Builder {
        private final JuTuiAdSlot slot = new JuTuiAdSlot();

        public Builder setSlotId(String message) {
            slot.slotId = message;
            return this;
        }

        public Builder setAdType(int value) {
            slot.adType = value;
            return this;
        }

        public Builder setFetchTime(int value) {
            slot.fetchTime = value;
            return this;
        }

        public Builder setMaxAdNum(int value) {
            slot.maxAdNum = value;
            return this;
        }

        public Builder setWidth(int value) {
            slot.width = value;
            return this;
        }

        public Builder setHeight(int value) {
            slot.height = value;
            return this;
        }

        public Builder setShakeAble(boolean shakeAble) {
            slot.shakeAble = shakeAble;
            return this;
        }

        public JuTuiAdSlot build() {
            return slot;
        }
    }
}
