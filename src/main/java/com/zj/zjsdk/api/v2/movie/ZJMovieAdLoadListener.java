/*
 * Receives the loaded ZJMovieAd, or an error code and message.
 */
package com.zj.zjsdk.api.v2.movie;

public interface ZJMovieAdLoadListener {

    void onAdLoaded(ZJMovieAd zJMovieAd);
    void onError(int code, String message);
}
