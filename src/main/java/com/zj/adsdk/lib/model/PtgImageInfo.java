package com.zj.adsdk.lib.model;

public class PtgImageInfo {

    public String getImageUrl() { return null; }
}
