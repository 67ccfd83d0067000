package com.zj.zjsdk.api.v2.h5;

public interface ZJH5AdLoadListener {
}
