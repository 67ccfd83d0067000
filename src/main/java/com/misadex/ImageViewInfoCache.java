package com.misadex;

public class ImageViewInfoCache {
    public void clearMessages() {}

    public Object getImageViewInfoMap() { return null; }

    public Object getMessages() { return null; }
}
