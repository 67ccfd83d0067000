/*
 * An image's URL, width and height, held in public fields with getters and no checks.
 */
package com.zj.adsdk.lib.model;

public class PtgImageInfo {
    public int width;
    public int height;
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
}
