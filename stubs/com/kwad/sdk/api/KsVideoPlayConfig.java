// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public boolean showLandscape;
    public boolean videoSoundEnable;

    public static class Builder {
        public boolean showLandscape;
        public boolean videoSoundEnable;
        public Builder videoSoundEnable(boolean enabled) {
            this.videoSoundEnable = enabled;
            return this;
        }
        public Builder showLandscape(boolean enabled) {
            this.showLandscape = enabled;
            return this;
        }
        public KsVideoPlayConfig build() {
            KsVideoPlayConfig built = new KsVideoPlayConfig();
            built.showLandscape = showLandscape;
            built.videoSoundEnable = videoSoundEnable;
            return built;
        }
    }

}
