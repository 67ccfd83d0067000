package com.zj.zjsdk.api.i;

import com.zj.zjsdk.ad.ZjSize;

public interface INativeExpress {

    /** Loads count ads (0: one ad) of the given size, with or without sound. */
    void loadAd(ZjSize size, boolean volumeOn, int count);
}
