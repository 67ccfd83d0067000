package com.zj.zjsdkplug.internal.bidding;

/**
 * What a bidding ad tells about itself: who advertises, its title, its material type and the
 * material's url. Bid results and exposure-failure reports read these fields.
 */
public class AdInfo2 {
    /**
     * All fields are final: an instance never changes after construction.
     */
    public final String userName;
    public final String title;
    /** Material type: 1 image, 2 splash, 4 video, 5 other (as the adapters pass it). */
    public final int counter;
    public final String materialUrl;

    public AdInfo2(String userName, String title, int counter, String materialUrl) {
        this.userName = userName;
        this.title = title;
        this.counter = counter;
        this.materialUrl = materialUrl;
    }
}
