package com.misadex;

/**
 * A target width and height in pixels (for scaling and compressing images).
 */
public class ImageSize2 {
    /**
     * Both fields are public and unchecked, so zero or negative sizes pass through.
     */
    public int width;
    public int height;

    public ImageSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
