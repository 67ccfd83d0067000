package com.zj.zjsdk.api.v2.nativead;

public interface ZJNativeAdDownloadListener {
}
