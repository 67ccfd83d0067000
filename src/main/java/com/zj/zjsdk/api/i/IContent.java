package com.zj.zjsdk.api.i;

public interface IContent {

    void loadAd(int value, Object value2, int value3);
    void onBackPressed();
    void hideAd();
}
