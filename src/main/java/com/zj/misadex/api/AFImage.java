package com.zj.misadex.api;

public class AFImage {

    public String getImageUrl() { return null; }
}
