// Stand-in for the Baidu Mobads ad SDK (not served by any registry): the content-feed page, which shows a plain placeholder (the word "Ad") when asked for data and reports its impression; fetches nothing.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

public class CpuAdView extends FrameLayout {

    public interface CpuAdViewInternalStatusListener {
        default void onLpContentStatus(Map<String, Object> params) { }
        default void onAdClick() { }
        default void onAdImpression(String s) { }
        default void onContentClick() { }
        default void onExitLp() { }
        default void onContentImpression(String s) { }
    }

    public final String appId;
    public final int contentType;
    public final CPUWebAdRequestParam param;
    public final CpuAdViewInternalStatusListener listener;

    public CpuAdView(Context context, String appId, int contentType, CPUWebAdRequestParam param, CpuAdViewInternalStatusListener listener) {
        super(context);
        this.appId = appId;
        this.contentType = contentType;
        this.param = param;
        this.listener = listener;
    }

    /** Shows the placeholder page and reports that its content was seen. */
    public void requestData() {
        if (getChildCount() == 0) {
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.GRAY);
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onContentClick();
                }
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (listener != null) {
            listener.onContentImpression(String.valueOf(contentType));
        }
    }

    /** The placeholder page has no history of its own to go back in. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
