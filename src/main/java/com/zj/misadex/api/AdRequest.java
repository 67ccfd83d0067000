package com.zj.misadex.api;

public class AdRequest {

    public static class Builder {
        public AdRequest build() { return null; }
        public boolean videoMute;
        public boolean isExpressAd;
        public boolean bannerWidthFullParent;
        public Builder setVideoMute(boolean enabled) {
            this.videoMute = enabled;
            return this;
        }
        public Builder setIsExpressAd(boolean enabled) {
            this.isExpressAd = enabled;
            return this;
        }
        public Builder setBannerWidthFullParent(boolean enabled) {
            this.bannerWidthFullParent = enabled;
            return this;
        }
        public int bidFloor;
        public Builder setBidFloor(int value) {
            this.bidFloor = value;
            return this;
        }
        public String codeId;
        public Builder setCodeId(String message) {
            this.codeId = message;
            return this;
        }
    }

}
