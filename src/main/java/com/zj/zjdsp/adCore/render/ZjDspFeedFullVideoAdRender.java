/*
 * Renders a full-screen feed video by delegating its UI to an AdFeedFullVideoView. render inflates
 * and loads that view once, then pushes the handler's current state into it. Later state changes
 * arrive through adStateChanged, and clicks come back through the onAdClick callback. getAdView
 * returns the video view, because this class never sets the base adView field.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.view.AdFeedFullVideoView;

import java.lang.ref.WeakReference;

public class ZjDspFeedFullVideoAdRender extends ZjDspAdRender implements AdFeedFullVideoView.InternalListener {
    AdFeedFullVideoView adFeedFullVideoView;
    ZjDspFeedFullVideoAdListener adListener;
    protected WeakReference<ZjDspFeedFullVideoAd> parentReference;

    public ZjDspFeedFullVideoAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, WeakReference<ZjDspFeedFullVideoAd> parentReference, ZjDspFeedFullVideoAdListener adListener) {
        super(adItemData, reference);
        this.parentReference = parentReference;
        this.adListener = adListener;
    }

    public void adStateChanged(String state) {
        if (this.adFeedFullVideoView != null) {
            this.adFeedFullVideoView.setState(state);
        }
    }

    public void render(Context context) {
        // The guard lets render run repeatedly: the view is created and loaded only on the first
        // call, while the state sync below runs on every call.
        if (this.adFeedFullVideoView == null) {
            this.adFeedFullVideoView = (AdFeedFullVideoView) LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_full_video_view, (ViewGroup) null);
            this.adFeedFullVideoView.loadSubViews();
            this.adFeedFullVideoView.setInternalListener(this);
            // getActivity can be null here if the Activity has already been collected.
            this.adFeedFullVideoView.loadData(getActivity(), this.adItemData);
        }
        // Without a handler, the view keeps whatever state it had, since nothing is pushed into
        // it.
        if (this.adHandler != null) {
            this.adFeedFullVideoView.setState(this.adHandler.getState());
        }
    }

    /**
     * Taps reach this renderer through onAdClick from the video view, not through this method.
     */
    public void onClick(View view) {
    }

    public View getAdView() {
        return this.adFeedFullVideoView;
    }

    public void onAdClick() {
        executeClickAction();
    }

    /**
     * The video view's error, completion and play-time callbacks are accepted here but trigger no
     * report and no listener call.
     */
    public void onAdError(ZjDspAdError error) {
    }

    public void onPlayCompletion() {
    }

    public void onPlayTimeChanged(int times) {
    }
}
