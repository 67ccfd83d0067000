package com.zj.zjsdk.api.i;

public interface INativeExpress {

    void loadAd(ZjSize zjSize, boolean enabled, int value);

    static class ZjSize {
    }

}
