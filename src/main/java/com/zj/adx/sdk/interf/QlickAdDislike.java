/*
 * Only holds the dislike callback; QlickSdk's banner calls onSelected(0, "close") when its close
 * mark is tapped.
 */
package com.zj.adx.sdk.interf;
import android.view.View;

public interface QlickAdDislike {

    interface DislikeInteractionCallback {
        void onCancel();
        void onAdClicked(View adView);
        void onSelected(int position, String value);
        void onRenderSuccess(View adView);
        void onRenderFail(View adView, String msg, int errorCode);
        void onAdShow(View adView);
    }

}
