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
 * registered (or its own) view is a click; shown as an interstitial or a
 * rewarded video, it reports its show and close (and the reward) in order.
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
    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        if (listener == null) return;
        listener.onADExposed();
        listener.onAdClose(new Bundle());
    }

    @Override
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        if (listener == null) return;
        listener.onAdShow(new Bundle());
        listener.onVideoComplete(new Bundle());
        listener.onReward(new Bundle());
        listener.onAdClose(new Bundle());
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
