// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jycfg;

public class AdCode {
    public String ext;
    public String userId;
    public boolean mute;
    public int orientation;
    public int adCount;
    public String codeId;

    public static class Builder {
        public String ext;
        public Builder setExt(String value) {
            this.ext = value;
            return this;
        }

        public String userId;
        public Builder setUserId(String value) {
            this.userId = value;
            return this;
        }

        public boolean mute;
        public Builder setMute(boolean enabled) {
            this.mute = enabled;
            return this;
        }
        public int orientation;
        public int adCount;
        public Builder setOrientation(int value) {
            this.orientation = value;
            return this;
        }
        public Builder setAdCount(int value) {
            this.adCount = value;
            return this;
        }
        public AdCode build() {
            AdCode built = new AdCode();
            built.ext = ext;
            built.userId = userId;
            built.mute = mute;
            built.orientation = orientation;
            built.adCount = adCount;
            built.codeId = codeId;
            return built;
        }
        public String codeId;
        public Builder setCodeId(String message) {
            this.codeId = message;
            return this;
        }
    }

}
