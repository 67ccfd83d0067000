/*
 * Receives the decoded blind_data.svga from SVGAParser, plays it on the row's SVGA view and hides
 * the static status icon. It then installs a BlindDataFinishCallback, which shows the icon again
 * when playback finishes.
 */
package com.obdario.nearby.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;

public class BlindDataLoadCallback implements SVGAParser.ParseCompletion {
    public final BaseViewHolder holder;
    public final int position;
    public final RensaVioSVGAImageView svgaView;
    public final ImageView iconView;

    public BlindDataLoadCallback(FakeNearByListAdapter adapter, 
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
        // The decode finishes later than the bind. If the holder has since been recycled or
        // removed, its adapter position no longer equals the one captured when decoding began, and
        // the result is dropped so it cannot draw on the wrong item.
        int originPosition = holder.getAdapterPosition();
        if (position == originPosition) {
            final SVGADrawable drawable = new SVGADrawable(videoItem);
            svgaView.setImageDrawable(drawable);
            svgaView.startAnimation();
            iconView.setVisibility(View.INVISIBLE);

            svgaView.setCallback(new BlindDataFinishCallback(this));
        }
    }

    @Override
    public void onError() {

    }
}
