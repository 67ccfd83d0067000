/*
 * Follows the same flow as BlindDataLoadCallback but hands off to SvgaFinishCallback.
 * FakeNearByListAdapter.playBlindDataingAnim passes it the decode of blind_dataing.svga, and on
 * completion it plays the animation in place of the hidden status icon.
 */
package com.obdario.nearby.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;

public class SvgaLoadCallback implements SVGAParser.ParseCompletion {
    public final BaseViewHolder holder;
    public final int position;
    public final RensaVioSVGAImageView svgaView;
    public final ImageView iconView;

    public SvgaLoadCallback(FakeNearByListAdapter adapter, 
             BaseViewHolder holder, 
             int position, 
             RensaVioSVGAImageView svgaView, 
             ImageView iconView) {
        this.holder = holder;
        this.position = position;
        this.svgaView = svgaView;
        this.iconView = iconView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // Compares the holder's current adapter position with the one captured when decoding
        // began. A mismatch (recycled or removed holder) skips playback entirely, so the icon
        // keeps the visibility set at bind time.
        int originPosition = holder.getAdapterPosition();
        if (position == originPosition) {
            final SVGADrawable drawable = new SVGADrawable(videoItem);
            svgaView.setImageDrawable(drawable);
            svgaView.startAnimation();
            iconView.setVisibility(View.INVISIBLE);

            svgaView.setCallback(new SvgaFinishCallback(this));
        }
    }

    @Override
    public void onError() {}
}
