/*
 * Pairs an image address with a share address and a position index; all three are set together by
 * the constructor and can be changed one by one through setters.
 */
package com.obdario.promote.bean;

import java.io.Serializable;

public class PromoteBannerImageBean implements Serializable {
    public int index;
    public String imageUrl;
    public String shareUrl;

    /**
     * The only constructor takes all three values, so code creating one must supply each; the
     * assignments are independent, so their order does not matter.
     */
    public PromoteBannerImageBean(int index, String imageUrl, String shareUrl) {
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.index = index;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
