package com.zj.misadex.api;

public interface NativeAdData {
}
