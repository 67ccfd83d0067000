/*
 * Describes one ad request by its code id, bid floor and three flags: muted video, express
 * rendering and full-width banner. The Builder collects the same five values through chained
 * setters. build copies them into a new AdRequest, so changing the builder afterwards never alters
 * a request that was already built.
 */
package com.zj.misadex.api;

public class AdRequest {
    public boolean videoMute;
    /**
     * NativeAd passes this flag to the ad it loads, which decides whether that ad builds its own
     * feed view.
     */
    public boolean isExpressAd;
    public boolean bannerWidthFullParent;
    public int bidFloor;
    public String codeId;

    public static class Builder {
        /**
         * Each call returns a new object. Values never set keep the Java defaults: false, 0 or
         * null.
         */
        public AdRequest build() {
            AdRequest built = new AdRequest();
            built.videoMute = videoMute;
            built.isExpressAd = isExpressAd;
            built.bannerWidthFullParent = bannerWidthFullParent;
            built.bidFloor = bidFloor;
            built.codeId = codeId;
            return built;
        }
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
