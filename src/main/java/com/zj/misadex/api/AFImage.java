/*
 * Holds one ad image's URL, width and height in public fields; each getter only reads a field
 * back.
 */
package com.zj.misadex.api;

public class AFImage {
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
