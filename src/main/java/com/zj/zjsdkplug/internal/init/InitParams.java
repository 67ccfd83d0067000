package com.zj.zjsdkplug.internal.init;

/**
 * What the host app starts the SDK with: its ids on the ad platform, the user data it passes
 * (XOR-Base64 encoded), whether ads may be personalised, and the targeting config.
 */
public class InitParams {
    public String appId;
    public String appKey;
    public String placementId;
    public String userData;
    /**
     * Ads are personalised unless the host app sets this to false.
     */
    public boolean personalized = true;
    /**
     * This is never null by default, so the age can be read without a check.
     */
    public AdConfig adConfig = new AdConfig();

    public InitParams(String appId) {
        this.appId = appId;
    }
}
