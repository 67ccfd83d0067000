// Stand-in for CameraKit 1.0 (com.camerakit), not served: a preview or photo size in pixels.
package com.camerakit.type;

public class CameraSize implements Comparable<CameraSize> {
    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The number of pixels (width x height). */
    public int area() {
        return width * height;
    }

    /** Orders sizes by area. */
    @Override
    public int compareTo(CameraSize other) {
        return Long.compare((long) width * height, (long) other.width * other.height);
    }
}
