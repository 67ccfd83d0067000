/*
 * An image URL with width, height and a valid flag; valid stays false unless the field is written
 * directly, as there are no setters.
 */
package com.zj.adx.sdk.api;

public class QlickImage {
    public int width;
    public int height;
    public boolean valid;
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
    public boolean isValid() {
        return valid;
    }
    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
}
