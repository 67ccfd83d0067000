// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import android.view.View;

public interface TTAdDislike {

    public interface DislikeInteractionCallback {
        default void onVideoAdComplete() { }
        default void onVideoLoad() { }
        default void onVideoError(int i, int i1) { }
        default void onVideoAdPaused() { }
        default void onVideoAdContinuePlay() { }
        default void onClickRetry() { }
        default void onCancel() { }
        default void onSelected(int i, String s, boolean b) { }
        default void onShow() { }
        default void onVideoAdStartPlay() { }
        default void onProgressUpdate(long l, long l1) { }
    }

}
