/*
 * Handles floating-ad calls, which this code answers with an unsupported error instead of showing
 * an ad. handleFloating keeps one static placeholder FrameLayout. A remove call detaches and
 * forgets it, and a hide call makes it GONE. The first show creates and attaches it, then posts
 * the unsupported error on event 11; later shows make it visible again. View changes are posted to
 * the view's own queue, while the return value (0, or 7 when there is no view) is given at once.
 */
package com.zj.zjsdkplug.internal.jsaction;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdkplug.internal.jsbridge2.AdRequestParams;
import com.zj.zjsdkplug.internal.jsbridge2.JsBridge;

public class FloatingAdManager {

    @SuppressLint("StaticFieldLeak")
    public static FrameLayout floatingView;

    public static FrameLayout getFloatingView() {
        return floatingView;
    }

    public static FrameLayout setFloatingView(FrameLayout floatingViews) {
        return FloatingAdManager.floatingView = floatingViews;
    }

    /**
     * postId and group are not used; every call sends response type 1 with code -1 and a fixed
     * unsupported message.
     */
    public static void showUnsupported(final JsBridge bridge, String postId, String group) {
        bridge.sendEvent(11,
                JsBridge.buildResponseWithMsg(
                        1,
                        -1,
                        "当前版本暂不支持悬浮广告"
                ));
    }

    public static void showFloating(final JsBridge bridge, final String postId, final String group) {
        showUnsupported(bridge, postId, group);
    }

    public static int handleFloating(final JsBridge bridge, final AdRequestParams params) {
        if (params.remove) {
            // 移除悬浮广告
            if (getFloatingView() == null || getFloatingView().getParent() == null) {
                return 7;
            }
            // The view is captured locally so the posted runnable acts on the view that was
            // checked, even if the field changes before it runs. The field is cleared only if it
            // still points at that view.
            final FrameLayout view = floatingView;
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.removeAllViews();
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    if (floatingView == view) {
                        floatingView = null;
                    }
                }
            });

            return 0;
        }

        if (params.hide) {
            // 隐藏
            if (getFloatingView() == null) {
                return 7;
            }
            final FrameLayout view = floatingView;
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });

            return 0;
        }

        // Only the first show creates a view. The error is posted so it is sent after
        // attachToParent, and userId is passed as the group argument.
        if (floatingView == null) {
            floatingView = new FrameLayout(bridge.activity);
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(params.width, params.height);
            marginParams.setMargins(params.left, params.top, 0, 0);
            floatingView.setLayoutParams(marginParams);

            bridge.attachToParent(floatingView);
            floatingView.post(new Runnable() {
                @Override
                public void run() {
                    showUnsupported(bridge, params.posId, params.userId);
                }
            });

            return 0;
        }

        // Later shows skip the error and only make the existing placeholder visible again.
        final FrameLayout view = floatingView;
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });

        return 0;
    }
}
