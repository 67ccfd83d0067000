/*
 * Implements NativeAdData with fixed text and no images, video or app info. An express instance
 * builds its own view once in getFeedView and reports to the listener from
 * setNativeAdEventListener. A self-rendered instance returns no view and instead wires the host's
 * views to the listener passed to bindViewForInteraction. Both paths use exposeOnScreen and share
 * one exposed flag, so an instance reports at most one exposure.
 */
package com.zj.misadex.api;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misadex.ZJADSdk;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ZJAD ad network's native ad (an ad service, not rebuilt; it fetches nothing).
 * The placeholder ad NativeAd loads (no server is reached): titled "Ad", no picture or video. As an
 * express ad its feed view is a solid "Ad" view; as a self-rendered ad it is bound to the host's
 * views. Either reports its exposure once on screen and a click when tapped.
 */
final class PlaceholderNativeAdData implements NativeAdData {
    private static final int PATTERN_IMAGE = 1;
    private static final int INTERACTION_PAGE = 1;
    private final boolean express;
    private NativeAdAllEventListener allListener;
    /**
     * Built at most once by getFeedView and reused after that.
     */
    private View feedView;
    /**
     * Shared by every exposeOnScreen call on this instance. Once any watched view reaches a
     * window, later views never report exposure.
     */
    private boolean exposed;

    PlaceholderNativeAdData(boolean express) {
        this.express = express;
    }

    @Override public AdAppInfo getAdAppInfo() { return null; }
    @Override public int getAdPatternType() { return PATTERN_IMAGE; }
    @Override public List<AFImage> getImageList() { return Collections.emptyList(); }
    @Override public String getTitle() { return "Ad"; }
    @Override public String getCTAText() { return "View"; }
    @Override public String getDesc() { return "Ad"; }
    @Override public String getIconUrl() { return ""; }
    @Override public Bitmap getAdLogoBitmap() { return null; }
    @Override public int getVideoDuration() { return 0; }
    @Override public int getVideoHeight() { return 0; }
    @Override public int getVideoWidth() { return 0; }
    @Override public int getAdInteractiveType() { return INTERACTION_PAGE; }
    @Override public boolean isExpressAd() { return express; }
    /**
     * Ignores the container and listener, since this ad reports no images and a video size of
     * zero.
     */
    @Override public void bindMediaView(ViewGroup container, NativeAdMediaListener listener) { }
    @Override public void setNativeAdEventListener(NativeAdAllEventListener listener) { allListener = listener; }
    /**
     * The feed view's callbacks check allListener when they fire, so after destroy they report
     * nothing. Listeners given to bindViewForInteraction are not affected.
     */
    @Override public void destroy() { allListener = null; }

    @Override
    public View getFeedView() {
        // A self-rendered instance never builds a view, so it returns null here.
        if (feedView == null && express) {
            TextView view = new TextView(ZJADSdk.getInstance().getContext());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            // Reads allListener at click time, so a listener set after getFeedView still receives
            // the click.
            view.setOnClickListener(v -> { if (allListener != null) allListener.onAdClicked(); });
            exposeOnScreen(view, () -> { if (allListener != null) allListener.onAdExposed(); });
            feedView = view;
        }
        return feedView;
    }

    @Override
    public void bindViewForInteraction(ZJNativeAdContainer container, List<View> clickViews, final NativeAdEventListener listener) {
        // With no listener nothing is bound, including exposure tracking.
        if (listener == null) return;
        if (clickViews != null) {
            for (View view : clickViews) {
                // Replaces any click listener the host already set on that view. Null entries are
                // skipped.
                if (view != null) view.setOnClickListener(v -> listener.onAdClicked());
            }
        }
        // With a null container, this call never reports an exposure.
        if (container != null) exposeOnScreen(container, listener::onAdExposed);
    }

    /**
     * If the view is already in a window, exposure runs at once; otherwise it runs on the first
     * attach. Either way it runs only while exposed is still false.
     */
    private void exposeOnScreen(View view, final Runnable exposure) {
        if (view.isAttachedToWindow()) {
            if (!exposed) exposure.run();
            exposed = true;
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removed on the first attach so a detach and re-attach cannot fire again. A view
                // that is never attached never reports.
                v.removeOnAttachStateChangeListener(this);
                if (!exposed) exposure.run();
                exposed = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
