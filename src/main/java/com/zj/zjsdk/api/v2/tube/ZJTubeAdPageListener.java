package com.zj.zjsdk.api.v2.tube;

public interface ZJTubeAdPageListener {

    void onPageEnter(ZJTubeAdItem zJTubeAdItem);
}
