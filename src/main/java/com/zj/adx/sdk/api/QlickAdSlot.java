/*
 * Request settings for a Qlick ADX slot (mute, scene and slot id), built through the nested
 * Builder.
 */
package com.zj.adx.sdk.api;

public class QlickAdSlot {
    public boolean mute;
    public int scene;
    public String slotId;

    public static class Builder {
        public boolean mute;
        public int scene;
        public Builder setMute(boolean enabled) {
            this.mute = enabled;
            return this;
        }
        /**
         * Copies the three builder fields into a new slot on each call; unset ones stay false, 0
         * and null, and QlickSdk's loader reads none of them.
         */
        public QlickAdSlot build() {
            QlickAdSlot built = new QlickAdSlot();
            built.mute = mute;
            built.scene = scene;
            built.slotId = slotId;
            return built;
        }
        public Builder setScene(int value) {
            this.scene = value;
            return this;
        }
        public String slotId;
        public Builder setSlotId(String message) {
            this.slotId = message;
            return this;
        }
    }

}
