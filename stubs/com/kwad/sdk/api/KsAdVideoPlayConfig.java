// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public int videoAutoPlayType;
    public boolean videoSoundEnable;

    public static class Builder {
        public int videoAutoPlayType;
        public Builder videoAutoPlayType(int value) {
            this.videoAutoPlayType = value;
            return this;
        }
        public KsAdVideoPlayConfig build() {
            KsAdVideoPlayConfig built = new KsAdVideoPlayConfig();
            built.videoAutoPlayType = videoAutoPlayType;
            built.videoSoundEnable = videoSoundEnable;
            return built;
        }
        public Builder videoSoundEnable(boolean enabled) {
            this.videoSoundEnable = enabled;
            return this;
        }
        public boolean videoSoundEnable;
    }

    public void setVideoSoundEnable(boolean p0) {
        this.videoSoundEnable = p0;
    }

}
