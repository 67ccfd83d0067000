package com.zj.misadex.api;

public interface NativeAdLoadListener {
}
