// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;

/** Video playback options for a Fission native ad's video view. */
public class FissionVideoOption {
    public final boolean showVideoProgress;
    public final boolean videoMute;
    public final int autoPlayPolicy;
    public final int theme;

    private FissionVideoOption(Builder b) {
        showVideoProgress = b.showVideoProgress;
        videoMute = b.videoMute;
        autoPlayPolicy = b.autoPlayPolicy;
        theme = b.theme;
    }

    public static class Builder {
        public boolean showVideoProgress;
        public boolean videoMute;
        public int autoPlayPolicy;
        public int theme;

        public Builder setShowVideoProgress(boolean enabled) {
            this.showVideoProgress = enabled;
            return this;
        }
        public Builder setVideoMute(boolean enabled) {
            this.videoMute = enabled;
            return this;
        }
        public Builder setAutoPlayPolicy(int value) {
            this.autoPlayPolicy = value;
            return this;
        }
        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }
        public FissionVideoOption build() {
            return new FissionVideoOption(this);
        }
    }
}
