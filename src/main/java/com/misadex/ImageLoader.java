package com.misadex;

public class ImageLoader {
    public void display(Object p0, Object p1, Object p2) {}

    public void displayImage(Object p0, Object p1) {}

    public void displayImage(Object p0, Object p1, Object p2) {}

    public void displayImage(Object p0, Object p1, Object p2, Object p3) {}

    public Object displayRoundedWithRadius(Object p0, Object p1, Object p2, Object p3, int p4) { return null; }

    public void displayWithPlaceholder(Object p0, Object p1, Object p2, Object p3) {}

    public Object getDiskCache() { return null; }

    public Object getMemoryCache() { return null; }

    public void init(Object p0) {}

    public boolean isInited() { return false; }

    public void loadImage(Object p0, Object p1, Object p2) {}
    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }
}
