package com.zj.zjsdk.ad.natives;

public interface ZjNativeMovieAdListener {
}
