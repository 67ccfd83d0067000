/*
 * Holds one ad request's slot id, size, orientation and mute flag, filled through the chained
 * Builder, whose setters each set one field and return the builder.
 */
package com.zj.zk.common.bean;

/** One WM request: the slot, its size in px (0 = the server's), orientation and sound. */
public class WMAdSlot {
    public String slotId;
    public int width;
    public int height;
    public int orientation;
    public boolean muted;

    public static class Builder {
        private final WMAdSlot slot = new WMAdSlot();

        public Builder setSlotId(String message) {
            slot.slotId = message;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setOrientation(int value) {
            slot.orientation = value;
            return this;
        }

        public Builder setMuted(boolean enabled) {
            slot.muted = enabled;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy: setters called afterwards still change
         * the slot already returned.
         */
        public WMAdSlot builder() {
            return slot;
        }
    }
}
