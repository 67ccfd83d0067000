/*
 * Plays the decoded accost-click SVGA animation on one list item's holder. While it runs, the
 * item's static accost image and idle accost animation are hidden, and the device vibrates. The
 * fragment and holder are kept so the AccostAnimationFinishListener installed here can restore
 * that item's accost views when playback ends.
 */
package com.obdario.common.fragment;

import android.view.View;

import com.obdario.common.adapter.binder.ShortVideoBinder;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.misadex.ConnectionUtils;
import com.opensource.svgaplayer.SVGADrawable;

public class AccostAnimationCallback implements SVGAParser.ParseCompletion {
    public final ShortVideoFragment fragment;
    public final ShortVideoBinder.ViewHolder holder;

    public AccostAnimationCallback(ShortVideoFragment fragment, ShortVideoBinder.ViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        holder.accostClickSvga.setVisibility(View.VISIBLE);
        holder.accostClickSvga.setImageDrawable(drawable);
        holder.accostClickSvga.startAnimation();
        holder.accostInfoImage.setVisibility(View.INVISIBLE);
        holder.accostSvga.setVisibility(View.INVISIBLE);
        holder.accostClickSvga.setCallback(new AccostAnimationFinishListener(this));
        ConnectionUtils.vibrateOnAccost();
    }

    /**
     * A decode failure is ignored, so the item's accost views stay exactly as they were.
     */
    @Override
    public void onError() {
    }
}
