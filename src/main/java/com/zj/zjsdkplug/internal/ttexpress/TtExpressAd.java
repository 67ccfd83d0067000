/*
 * Adapts an openadsdk native express ad to the plugin's native express base, with two ways to
 * deliver the rendered view. renderAd hands the view to the ad object, while showInContainer
 * places it in a caller's container. showInContainer stores the layout params and, if no view
 * exists yet, keeps the container and starts a render; onRenderSuccess then attaches the view
 * there instead of calling onViewReady. If a view already exists, it is moved straight into the
 * container. onDestroy destroys the SDK ad, detaches the view and drops the pending container and
 * layout params.
 */
package com.zj.zjsdkplug.internal.ttexpress;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class TtExpressAd extends AdNativeExpressBase implements TTNativeExpressAd.ExpressAdInteractionListener,
         TTAdDislike.DislikeInteractionCallback {
    public static final String ERROR_CODE = "-6032";

    public TTNativeExpressAd expressAd;
    public View expressView;

    /**
     * Used by attachView for every add. showInContainer sets it before any attach can happen.
     */
    public ViewGroup.LayoutParams layoutParams;
    /**
     * Non-null only while a render started by showInContainer is pending. It decides where
     * onRenderSuccess delivers the view.
     */
    public ViewGroup container;

    public TtExpressAd(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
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
            expressAd = null;
        }
        if (expressView != null) {
            try {
                ViewParent parent = expressView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(expressView);
                }
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
        }
        container = null;
        layoutParams = null;
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        getAdObjectOrEmpty().onError(i, s);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        expressView = view;
        // With no pending container, the view goes to the ad object, just as after a plain
        // renderAd.
        if(container==null){
            getAdObjectOrEmpty().onViewReady(view);
        }else {
            attachView(container, expressView);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        getAdObjectOrEmpty().onComplete();
    }


    @Override
    public void onShow() {
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams adLayoutParams) {
        // Defaults to full width and content height when the caller passes no params.
        this.layoutParams = adLayoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : adLayoutParams;
        if (expressView == null) {
            this.container = container;
            // render is inherited. When rendering succeeds, the stored container makes
            // onRenderSuccess attach the view.
            render(activity);
        } else {
            // Cleared so that a later render success does not attach the view to an old container.
            this.container = null;
            attachView(container, expressView);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        if (expressAd == null) {
            return;
        }
        // A view that is already rendered is handed out again instead of rendering twice.
        if (expressView != null) {
            getAdObjectOrEmpty().onViewReady(expressView);
            return;
        }
        try {
            expressAd.setExpressInteractionListener(this);
            expressAd.setDislikeCallback(activity, this);
            expressAd.render();
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "render error", e);
            getAdObjectOrEmpty().onError(993006, e.getMessage());
        }
    }

    private void attachView(ViewGroup container, View expressView) {
        // The view is already in the target container, so nothing is done and it is not added
        // twice.
        if (expressView.getParent() != null && expressView.getParent() == container) {
            return;
        }
        if (expressView.getParent() != null) {
            // A view can have only one parent, so it is removed from the old one first. If that
            // fails, the attach is abandoned instead of calling addView.
            try {
                ((ViewGroup) expressView.getParent()).removeView(expressView);
            } catch (Throwable ignored) {
                return;
            }
        }
        container.addView(expressView, this.layoutParams);
    }
}
