package com.zj.misadex.api;

public class AFImage {
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
