package com.misadex;

public class ImageSize2 {
    public Object width;

    public Object height;

    public ImageSize2(int p0, int p1) {
    }
}
