/*
 * The host's answer to an unlock prompt: whether an ad should show.
 */
package com.zj.zjsdk.api.v2.tube;

public interface ZJTubeAdUnlockCallback {
    void callback(boolean shouldShowAd);
}
