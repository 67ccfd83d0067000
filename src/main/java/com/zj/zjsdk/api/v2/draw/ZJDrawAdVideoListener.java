/*
 * Follows a draw ad's video as it starts, pauses, resumes, completes or fails.
 */
package com.zj.zjsdk.api.v2.draw;

public interface ZJDrawAdVideoListener {

    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoComplete();
    void onVideoError(int code, String message);
}
