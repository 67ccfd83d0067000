package com.zj.misadex.api;
import java.util.List;

public interface NativeAdData {

    interface NativeAdMediaListener {
    }

    AdAppInfo getAdAppInfo();
    int getAdPatternType();
    List<AFImage> getImageList();
    String getTitle();
}
