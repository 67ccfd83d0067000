/*
 * Adapts one native express ad to AdNativeExpressBase and supports two display paths. In the
 * first, renderAd renders and reports the view through onViewReady. In the second, showInContainer
 * places the view into a caller's container, rendering first when no view exists yet. For the
 * render-first case, the container is parked in a field until onRenderSuccess adds the view, and
 * layoutParams set by showInContainer are read by addToContainer. onDestroy releases the SDK ad,
 * detaches the view and drops the parked container and params.
 */
package com.zj.zjsdkplug.internal.nativeexpress;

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

/**
 * banner自渲染后 也是用的这个！！！！！！！
 */
@SuppressWarnings("deprecation")
public class FeedExpressAdWrapper extends AdNativeExpressBase implements TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {

    public static final String logCode = "-5031";
    /**
     * Pending target: non-null only while a render started by showInContainer is outstanding,
     * which makes onRenderSuccess add the view instead of reporting onViewReady.
     */
    public ViewGroup container;
    /**
     * Params used by addToContainer; showInContainer always sets them, defaulting when the caller
     * passes null.
     */
    public ViewGroup.LayoutParams layoutParams;
    public View adView;
    public TTNativeExpressAd expressAd;

    public FeedExpressAdWrapper(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
        try {
            Map<String, Object> map = expressAd.getMediaExtraInfo();
            if (map != null) {
                Object id = map.get("request_id");
                if (id != null) {
                    // Uses the "request_id" extra as placementId; errors reading extras are
                    // ignored.
                    this.placementId = id.toString();
                }
            }
        } catch (Throwable throwable) {
            // none
        }
    }

    //---------------------公共部分---------------------
    @Override
    public boolean isAdValid() {
        return expressAd != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable throwable) {
                // none
            }
            expressAd = null;
        }
        if (adView != null) {
            try {
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
        // Dropping the parked container means a render finishing after destroy reports onViewReady
        // instead of adding into a stale container.
        container = null;
        layoutParams = null;
    }

    //---------------------专属部分---------------------
    @Override
    public void onAdClicked(View view, int i) {
        getAdObjectOrEmpty().onClick();//点击即关闭！！！！！！！
    }

    @Override
    public void onAdShow(View view, int i) {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        getAdObjectOrEmpty().onError(i, s);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // With a parked container the view goes straight into it and onViewReady is not called.
        adView = view;
        ViewGroup containerTemp = container;
        if (containerTemp == null) {
            getAdObjectOrEmpty().onViewReady(adView);
            return;
        }
        addToContainer(containerTemp, view);
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable
            ViewGroup.LayoutParams layoutParams) {
        // Set before branching because both paths end in addToContainer, which reads this field;
        // the default is full width with wrapped height.
        this.layoutParams = layoutParams == null ? new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT) : layoutParams;
        final View view = adView;
        if (view == null) {
            // Parking the container lets onRenderSuccess add the view once the render started here
            // completes.
            this.container = container;
            render(activity);
        } else {
            // Already rendered: any parked container is cleared and the view is added right away.
            this.container = null;
            addToContainer(container, view);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        if (expressAd == null) {
            return;
        }
        // Reuses a view from an earlier render, even if it already sits in a container.
        if (adView != null) {
            getAdObjectOrEmpty().onViewReady(adView);
            return;
        }
        try {
            expressAd.setExpressInteractionListener(this);
            expressAd.setDislikeCallback(activity, this);
            // Unlike the banner wrapper, no video-interrupt setting is applied before rendering.
            expressAd.render();
        } catch (Throwable throwable) {
            Logger.errorWithStack(logCode, "render error", throwable);
            getAdObjectOrEmpty().onError(993006, throwable.getMessage());
        }
    }

    //--------------------穿山甲回调impl--------------------
    @Override
    public void onSelected(int i, String s, boolean b) {
        // Choosing a dislike reason ends the ad through onComplete.
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onCancel() {
        // none
    }

    @Override
    public void onShow() {
        // none
    }

    private void addToContainer(@NonNull ViewGroup container, View view) {
        // The test reduces to parent != container, so a view already in this container is left
        // alone; otherwise it is moved from any old parent.
        if (view.getParent() == null || view.getParent() != container) {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(view);
                } catch (Throwable throwable) {
                    // If the old parent refuses the removal or is not a ViewGroup, the view is not
                    // added, since adding a view that still has a parent would fail.
                    return;
                }
            }
            container.addView(view, layoutParams);
        }
    }

}
