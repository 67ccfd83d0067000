/*
 * Follows a native ad's video as it becomes ready, starts, pauses, resumes and completes. Errors
 * come with a code and two message strings.
 */
package com.zj.zjsdk.api.v2.nativead;

public interface ZJNativeAdVideoListener {

    void onVideoReady();
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoComplete();
    void onVideoError(int code, String message, String message2);
}
