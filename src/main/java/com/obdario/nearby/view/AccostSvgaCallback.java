/*
 * Receives the parsed greeting animation for one row of the nearby-user list and plays it in place
 * of the row's original view. It then hands the end of playback to an AccostIconUpdater built from
 * the same row data. Every field is fixed at construction, so each row needs its own instance, and
 * parse errors are ignored.
 */
package com.obdario.nearby.view;

import android.view.View;

import com.misadex.ConnectionUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.nearby.entity.UserBaseInfo;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class AccostSvgaCallback implements SVGAParser.ParseCompletion {

    public final BaseQuickAdapter adapter;

    public final RensaVioSVGAImageView svgaImageView;
    public final View view;
    public final UserBaseInfo userInfo;
    public final NearByUserFragment outerFragment;
    public final int position;
    public AccostSvgaCallback(NearByUserFragment outerFragment, RensaVioSVGAImageView svgaImageView, View view, UserBaseInfo userBaseInfo, BaseQuickAdapter adapter, int position) {
        this.outerFragment = outerFragment;
        this.svgaImageView = svgaImageView;
        this.view = view;
        this.userInfo = userBaseInfo;
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * 解析成功回调
     * @param svgaVideoEntity
     */
    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {

        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        svgaImageView.setImageDrawable(drawable);
        svgaImageView.startAnimation();
        // INVISIBLE rather than GONE keeps the original view's space, so the row layout does not
        // shift while the animation plays.
        view.setVisibility(View.INVISIBLE);

        if (view instanceof RensaVioSVGAImageView) {
            ((RensaVioSVGAImageView) view).stopAnimation();
            ((RensaVioSVGAImageView) view).clear();
        }

        // AccostIconUpdater reads this object's fields, including the adapter and position, when
        // the animation finishes.
        svgaImageView.setCallback(new AccostIconUpdater(this));


        ConnectionUtils.vibrateOnAccost();
    }

    @Override
    public void onError() {

    }
}
