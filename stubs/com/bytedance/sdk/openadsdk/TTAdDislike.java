// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import android.view.View;

public interface TTAdDislike {

    public interface DislikeInteractionCallback {
        void onVideoAdComplete();
        void onVideoLoad();
        void onVideoError(int i, int i1);
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onClickRetry();
        void onCancel();
        void onSelected(int i, String s, boolean b);
        void onAdClicked(View view, int i);
        void onRenderSuccess(View view, float v, float v1);
        void onAdShow(View view, int i);
        void onRenderFail(View view, String s, int i);
        void onShow();
        void onVideoAdStartPlay();
        void onProgressUpdate(long l, long l1);
    }

}
