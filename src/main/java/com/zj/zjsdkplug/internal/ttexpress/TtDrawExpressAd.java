/*
 * Adapts a draw-style openadsdk native express ad to the plugin's draw ad base. renderAd registers
 * this object as the interaction, video and dislike listener and asks the SDK to render.
 * onRenderSuccess caches the rendered view and hands it to the ad object, so later renderAd calls
 * reuse it without rendering again. Click, show, render-failure and dislike-selection callbacks go
 * to the ad object, and video playback events go to videoListener when one is set. onDestroy
 * destroys the SDK ad and detaches the cached view from its parent.
 */
package com.zj.zjsdkplug.internal.ttexpress;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class TtDrawExpressAd extends AdDrawBase implements TTNativeExpressAd.ExpressAdInteractionListener,
        TTNativeExpressAd.ExpressVideoAdListener, TTAdDislike.DislikeInteractionCallback {
    public static final String ERROR_CODE = "-6031";
    /**
     * Set by onRenderSuccess. While it is set, renderAd skips rendering.
     */
    public View adView;
    public TTNativeExpressAd expressAd;

    public TtDrawExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
        // placementId takes the request_id entry when present. Any failure, including a null
        // expressAd, leaves it unset.
        try {
            Map<String, Object> mediaExtraInfo = expressAd.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                Object requestId = mediaExtraInfo.get("request_id");
                if (requestId != null) {
                    this.placementId = requestId.toString();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean isAdValid() {
        // Validity only tracks whether onDestroy has run. Render state is not checked.
        return expressAd != null;
    }

    @Override
    public void onAdClicked(View view, int i) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow(View view, int i) {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable ignored) {
            }
            // Nulling the ad makes isAdValid return false and turns renderAd into a no-op from
            // then on.
            expressAd = null;
        }
        if (adView != null) {
            // Detaches the view from its parent. A failed cast or removal is logged rather than
            // thrown.
            try {
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        }
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        // The SDK's code and message pass through unchanged.
        getAdObjectOrEmpty().onError(i, s);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        adView = view;
        getAdObjectOrEmpty().onViewReady(adView);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        // Choosing a dislike option ends the ad as completed. Cancelling does nothing.
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onClickRetry() {
    }

    @Override
    public void renderAd(Activity activity) {
        if (expressAd == null) {
            return;
        }

        // A view that is already rendered is handed out again instead of rendering twice.
        if (adView != null) {
            getAdObjectOrEmpty().onViewReady(adView);
            return;
        }
        try {
            expressAd.setExpressInteractionListener(this);
            expressAd.setVideoAdListener(this);
            expressAd.setDislikeCallback(activity, this);

            // userControl is inherited and is passed through to the SDK's interrupt setting.
            expressAd.setCanInterruptVideoPlay(userControl);

            expressAd.render();
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "render error", t);
            // Uses the fixed code 993006 with the exception's message, which may be null.
            getAdObjectOrEmpty().onError(993006, t.getMessage());
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onVideoLoad() {
    }

    @Override
    public void onProgressUpdate(long l, long l1) {
    }

    /**
     * Video events are forwarded only when a videoListener is set. Otherwise they are dropped.
     */
    @Override
    public void onVideoAdStartPlay() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoAdPaused() {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoAdComplete() {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (videoListener != null) {
            // Both SDK codes are joined into the message under one fixed code. For example, 5 and
            // -10 give "5|-10".
            videoListener.onVideoError(993009, errorCode + "|" + extraCode);
        }
    }
}
