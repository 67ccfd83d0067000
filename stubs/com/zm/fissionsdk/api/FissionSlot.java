// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;
import android.content.Context;

public class FissionSlot {
    public String requestId;
    public int expressType;
    public int count;
    public String slotId;
    public int slotType;
    public Context context;

    public static class Builder {
        public String requestId;
        public Builder setRequestId(String value) {
            this.requestId = value;
            return this;
        }

        public int expressType;
        public FissionSlot build() {
            FissionSlot built = new FissionSlot();
            built.requestId = requestId;
            built.expressType = expressType;
            built.count = count;
            built.slotId = slotId;
            built.slotType = slotType;
            built.context = context;
            return built;
        }

        public Builder setExpressType(int value) {
            this.expressType = value;
            return this;
        }
        public int count;
        public Builder setCount(int value) {
            this.count = value;
            return this;
        }
        public String slotId;
        public Builder setSlotId(String message) {
            this.slotId = message;
            return this;
        }
        public int slotType;
        public Builder setSlotType(int value) {
            this.slotType = value;
            return this;
        }
        public Context context;
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }

}
