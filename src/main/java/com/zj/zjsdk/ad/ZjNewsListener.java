package com.zj.zjsdk.ad;

public interface ZjNewsListener {
}
