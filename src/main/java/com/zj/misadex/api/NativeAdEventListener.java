package com.zj.misadex.api;

public interface NativeAdEventListener {
    boolean isBiddingReady();
}
