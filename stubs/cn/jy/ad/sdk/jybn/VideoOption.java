// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jybn;

public class VideoOption {
    public boolean autoPlayMuted;

    public static class Builder {
        public VideoOption build() {
            VideoOption built = new VideoOption();
            built.autoPlayMuted = autoPlayMuted;
            return built;
        }
        public boolean autoPlayMuted;
        public Builder setAutoPlayMuted(boolean enabled) {
            this.autoPlayMuted = enabled;
            return this;
        }
    }

}
