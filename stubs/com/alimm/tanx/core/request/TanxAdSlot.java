// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.core.request;

public class TanxAdSlot {
    public boolean clickAdClose;
    public int expressViewAcceptedSize;
    public String pid;
    public int adCount;

    public static class Builder {
        public boolean clickAdClose;
        public Builder setClickAdClose(boolean enabled) {
            this.clickAdClose = enabled;
            return this;
        }
        public TanxAdSlot build() {
            TanxAdSlot built = new TanxAdSlot();
            built.clickAdClose = clickAdClose;
            built.expressViewAcceptedSize = expressViewAcceptedSize;
            built.pid = pid;
            built.adCount = adCount;
            return built;
        }
        public int expressViewAcceptedSize;
        public String pid;
        public int adCount;
        public Builder setExpressViewAcceptedSize(int value) {
            this.expressViewAcceptedSize = value;
            return this;
        }
        public Builder pid(String message) {
            this.pid = message;
            return this;
        }
        public Builder adCount(int value) {
            this.adCount = value;
            return this;
        }
    }

}
