// Stand-in for the Qumeng ad SDK (not served by any registry): the placeholder ad an ad request loads; fetches nothing.
package com.qumeng.advlib.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IAppDownloadListener;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Collections;
import java.util.List;

/**
 * A placeholder ad titled "Ad" with no picture or video. Bound to the host's views, or rendered into
 * a container as a solid "Ad" view, it is exposed once the container is on screen and a tap on a
 * registered (or its own) view is a click; shown as an interstitial or a rewarded video, a solid
 * "Ad" view covers the activity (exposed/shown, then the finished video and the reward), a tap is a
 * click and its close mark closes it.
 */
final class PlaceholderMultiAdObject implements IMultiAdObject {
    private static final int MATERIAL_IMAGE = 2;
    private static final int INTERACTION_PAGE = 1;
    private boolean exposed;

    @Override public List<String> getImageUrls() { return Collections.emptyList(); }
    @Override public int getMaterialType() { return MATERIAL_IMAGE; }
    @Override public String getVideoUrl() { return ""; }
    @Override public String getAppName() { return ""; }
    @Override public String getTitle() { return "Ad"; }
    @Override public void winNotice(int value) { }
    @Override public void lossNotice(int code, String message, String message2) { }
    @Override public int getECPM() { return 0; }
    @Override public void destroy() { }
    @Override public boolean isValid() { return true; }
    @Override public String getAppPackageName() { return ""; }
    @Override public AppInformation getAppInformation() { return null; }
    @Override public int getInteractionType() { return INTERACTION_PAGE; }
    @Override public String getQMLogo() { return ""; }
    @Override public void setADStateListener(ADStateListener listener) { }
    @Override public void setOnMediaStateListener(MediaStateListener listener) { }
    @Override public View getVideoView(Context context) { return null; }
    @Override public String getAppLogoUrl() { return ""; }
    @Override public String getDesc() { return "Ad"; }
    @Override public Pair<Integer, Integer> getMediaSize() { return new Pair<>(0, 0); }
    @Override public int getVideoDuration() { return 0; }
    @Override public void setDownloadListener(IAppDownloadListener listener) { }

    @Override
    public void showInteractionAd(Activity activity, final AdRequestParam.ADInteractionListener listener) {
        if (listener == null) return;
        overActivity(activity, listener::onAdClick, () -> listener.onAdClose(new Bundle()));
        listener.onADExposed();
    }

    @Override
    public void showRewardVideo(Activity activity, final AdRequestParam.ADRewardVideoListener listener) {
        if (listener == null) return;
        overActivity(activity, () -> listener.onAdClick(new Bundle()), () -> listener.onAdClose(new Bundle()));
        listener.onAdShow(new Bundle());
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            listener.onVideoComplete(new Bundle());
            listener.onReward(new Bundle());
        });
    }

    /** A solid "Ad" view over the activity (a tap runs click) with a close mark that takes it out and runs close. */
    private static void overActivity(Activity activity, final Runnable click, final Runnable close) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final android.widget.FrameLayout overlay = new android.widget.FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        ad.setOnClickListener(v -> click.run());
        TextView mark = new TextView(activity);
        mark.setText("\u00d7");
        mark.setTextColor(Color.WHITE);
        mark.setPadding(24, 24, 24, 24);
        mark.setOnClickListener(v -> {
            content.removeView(overlay);
            close.run();
        });
        overlay.addView(ad, new android.widget.FrameLayout.LayoutParams(-1, -1));
        overlay.addView(mark, new android.widget.FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        content.addView(overlay, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void bindEvent(ViewGroup container, List<View> clickViews, List<View> creativeViews, ADEventListener listener) {
        bindClicks(creativeViews, listener);
        bindEvent(container, clickViews, listener);
    }

    @Override
    public void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener) {
        bindClicks(clickViews, listener);
        exposeOnScreen(container, listener);
    }

    /** Renders the ad's own template into the container: a solid view with the word "Ad". */
    @Override
    public void bindView(ViewGroup container, final ADEventListener listener) {
        if (container == null || listener == null) return;
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindClicks(Collections.<View>singletonList(view), listener);
        exposeOnScreen(container, listener);
    }

    private void exposeOnScreen(ViewGroup container, final ADEventListener listener) {
        if (listener == null || container == null) return;
        if (container.isAttachedToWindow()) {
            expose(listener);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                expose(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose(ADEventListener listener) {
        if (!exposed) listener.onADExposed();
        exposed = true;
    }

    private static void bindClicks(List<View> views, final ADEventListener listener) {
        if (views == null || listener == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(v -> listener.onAdClick());
        }
    }
}
