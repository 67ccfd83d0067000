// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public int downloadAppConfirmPolicy;
    public int bidFloor;

    public static class Builder {
        public int downloadAppConfirmPolicy;
        public int bidFloor;
        public Builder downloadAppConfirmPolicy(int value) {
            this.downloadAppConfirmPolicy = value;
            return this;
        }
        public Builder setBidFloor(int value) {
            this.bidFloor = value;
            return this;
        }
        public RequestParameters build() {
            RequestParameters built = new RequestParameters();
            built.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
            built.bidFloor = bidFloor;
            return built;
        }
        public Builder addExtra(String message, String message2) { return this; }
    }

}
