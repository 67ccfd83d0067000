/*
 * Load outcome of a tube ad: an error code and message, or the loaded ad.
 */
package com.zj.zjsdk.api.v2.tube;

public interface ZJTubeAdLoadListener {

    void onError(int code, String message);
    void onAdLoaded(ZJTubeAd zJTubeAd);
}
