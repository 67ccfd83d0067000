package com.zj.zjsdk.api.i;

public interface IContent {

    void loadAd(int value, Object value2, int value3);
    /** True when the ad handled the back press. */
    boolean onBackPressed();
    void hideAd();
}
