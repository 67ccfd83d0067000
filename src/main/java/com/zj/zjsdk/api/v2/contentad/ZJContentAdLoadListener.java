/*
 * Receives the loaded ZJContentAd, or an error code and message.
 */
package com.zj.zjsdk.api.v2.contentad;

public interface ZJContentAdLoadListener {
    void onAdLoaded( ZJContentAd contentAds);
    void onError(int code, String s);
}
