// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.cfg;

public class VideoOption {
    public boolean enableUserControl;
    public boolean needProgressBar;
    public boolean needCoverImage;
    public boolean autoPlayMuted;
    public int autoPlayPolicy;

    public static class Builder {
        public boolean enableUserControl;
        public Builder setEnableUserControl(boolean enabled) {
            this.enableUserControl = enabled;
            return this;
        }
        public boolean needProgressBar;
        public Builder setNeedProgressBar(boolean enabled) {
            this.needProgressBar = enabled;
            return this;
        }
        public boolean needCoverImage;
        public VideoOption build() {
            VideoOption built = new VideoOption();
            built.enableUserControl = enableUserControl;
            built.needProgressBar = needProgressBar;
            built.needCoverImage = needCoverImage;
            built.autoPlayMuted = autoPlayMuted;
            built.autoPlayPolicy = autoPlayPolicy;
            return built;
        }
        public Builder setNeedCoverImage(boolean enabled) {
            this.needCoverImage = enabled;
            return this;
        }
        public boolean autoPlayMuted;
        public int autoPlayPolicy;
        public Builder setAutoPlayMuted(boolean enabled) {
            this.autoPlayMuted = enabled;
            return this;
        }
        public Builder setAutoPlayPolicy(int value) {
            this.autoPlayPolicy = value;
            return this;
        }
    }

    /** When a video starts by itself. */
    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

}
