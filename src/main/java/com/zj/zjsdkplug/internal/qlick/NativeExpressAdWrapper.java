/*
 * Adapts a loaded Qlick express ad to AdNativeExpressBase, forwarding render, show, click, error
 * and dislike events to the ad object from getAdObjectOrEmpty(). Rendering is asynchronous:
 * renderAd() registers this object as interaction and dislike listener and calls render(), and the
 * SDK answers with onRenderSuccess or onRenderFail. showInContainer() stores the container while
 * no view exists, so onRenderSuccess can attach the view; once adView is set, later calls attach
 * it directly. onDestroy() destroys the SDK ad, detaches adView and clears the stored container
 * and layout params.
 */
package com.zj.zjsdkplug.internal.qlick;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.adx.sdk.interf.QlickAdDislike;
import com.zj.adx.sdk.interf.QlickNativeExpressAd;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * {@link QlickNativeExpressAd} 的包装类。
 */
public class NativeExpressAdWrapper extends AdNativeExpressBase
        implements QlickNativeExpressAd.ExpressAdInteractionListener, QlickAdDislike.DislikeInteractionCallback {
    public static final String LOG_TAG = "-5371";

    public QlickNativeExpressAd expressAd;

    public NativeExpressAdWrapper(QlickNativeExpressAd expressAd) {
        this.expressAd = expressAd;
        try {
            // The creative id replaces the inherited placementId only when it is not blank; an
            // exception from the SDK leaves placementId unchanged.
            String creativeId = expressAd.getCreative_id();
            if (StringUtils.isNotBlank(creativeId)) {
                this.placementId = creativeId;
            }
        } catch (Throwable ignored) {
            // ignore
        }
    }

    @Override
    public boolean isAdValid() {
        // Valid means only that onDestroy() has not yet released the SDK ad.
        return expressAd != null;
    }

    @Override
    public int getEcpm() {
        if (expressAd == null) {
            return 0;
        }
        try {
            // The SDK price is a string, so "120" gives 120, while "12.5" or null makes parseInt
            // throw, which is logged and returned as 0.
            return Integer.parseInt(expressAd.getPrice());
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable ignored) {
                // ignore
            }
            // Once nulled, isAdValid() returns false and getEcpm() returns 0.
            expressAd = null;
        }
        if (adView != null) {
            try {
                ViewParent parent = adView.getParent();
                // The cast assumes a ViewGroup parent; any failure is only logged, so the fields
                // below are still cleared.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        }
        container = null;
        layoutParams = null;
    }

    @Override
    public void renderAd(Activity activity) {
        // A view that is already rendered goes straight to the ad object instead of being rendered
        // again.
        if (adView != null) {
            getAdObjectOrEmpty().onViewReady(adView);
            return;
        }
        try {
            expressAd.setExpressInteractionListener(this);
            // The dislike callback needs a live Activity; without one the ad still renders, but no
            // dislike callback is registered.
            if (activity != null && !activity.isFinishing()) {
                expressAd.setDislikeCallback(activity, this);
            }
            // The result arrives later through onRenderSuccess or onRenderFail; an exception here
            // is logged and reported with code 993002.
            expressAd.render();
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "render error", t);
            ErrorReporter.report(t, "-5371_", getAdObjectOrEmpty(), 993002);
        }
    }

    public View adView;

    /**
     * Non-null only while a render started by showInContainer() is pending; onRenderSuccess
     * attaches the view to it.
     */
    public ViewGroup container;

    public ViewGroup.LayoutParams layoutParams;

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        // The default is full width and content height; attachView() uses the stored params now or
        // after rendering.
        this.layoutParams = (params == null) ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : params;
        if (adView == null) {
            // 触发 render
            this.container = container;
            render(activity);
        } else {
            // 广告已拿到，不必重新 render
            this.container = null;
            attachView(container, adView);
        }
    }

    private void attachView(ViewGroup container, View view) {
        // Does nothing when the view is already in this container; otherwise it first detaches the
        // view from any other parent and gives up silently if that throws, so addView never gets a
        // view that still has a parent.
        if (view.getParent() == null || view.getParent() != container) {
            if (view.getParent() != null) {
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Throwable ignored) {
                    return;
                }
            }
            container.addView(view, layoutParams);
        }
    }

    @Override
    public void onAdClicked(View adView) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow(View adView) {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onRenderSuccess(View adView) {
        this.adView = adView;
        // With no pending container, the view goes to the ad object for the host to place;
        // otherwise it is attached directly.
        if (container == null) {
            getAdObjectOrEmpty().onViewReady(adView);
        } else {
            attachView(container, adView);
        }
    }

    @Override
    public void onRenderFail(View adView, String msg, int errorCode) {
        // The SDK passes the message before the code; the order is swapped for the ad object's
        // onError.
        getAdObjectOrEmpty().onError(errorCode, msg);
    }

    @Override
    public void onSelected(int position, String value) {
        // Picking a dislike option closes the ad (event 9, onNativeExpressAdClose); cancelling the
        // dialog does nothing.
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onCancel() {
        // ignore
    }

}
