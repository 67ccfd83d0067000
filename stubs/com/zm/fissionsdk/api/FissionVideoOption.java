// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;

public class FissionVideoOption {

    public static class Builder {
        public boolean showVideoProgress;
        public Builder setShowVideoProgress(boolean enabled) {
            this.showVideoProgress = enabled;
            return this;
        }
        public boolean videoMute;
        public Builder setVideoMute(boolean enabled) {
            this.videoMute = enabled;
            return this;
        }
        public int autoPlayPolicy;
        public Builder setAutoPlayPolicy(int value) {
            this.autoPlayPolicy = value;
            return this;
        }
    }

}
