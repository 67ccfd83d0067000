package com.zj.adsdk.lib.model;

public class PtgImageInfo {
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
