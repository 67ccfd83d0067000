/*
 * Moves each pager page vertically in proportion to its position.
 */
package com.misadex;

import android.view.View;

import com.obdario.common.view.CardSlideView.vertical.SlideControlViewPager;

/**
 * 抵消水平位移并改为垂直方向平移
 *
 */
public class TranslatePageTransformer implements SlideControlViewPager.PageTransformer {
    public TranslatePageTransformer() {

    }

    @Override
    public void transformPage(View view, float position) {
        // At position 1 on a 1080×1920 page: X = -1080 and Y = 1920.
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
