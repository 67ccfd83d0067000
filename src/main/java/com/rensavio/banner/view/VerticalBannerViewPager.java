/*
 * Makes a ViewPager page vertically: touch events get their axes swapped before the superclass
 * handles them, and PageFadeTransformer turns each page's horizontal offset into a vertical one.
 * Both constructors call configure to install the transformer. When scrollable is false, whether
 * set directly or through setScrollable, both touch handlers return false.
 */
package com.rensavio.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖直滚动的viewpager
 */

public class VerticalBannerViewPager extends ViewPager {

    public boolean scrollable = true;

    public VerticalBannerViewPager(Context context) {
        super(context);
        configure();
    }

    public final void configure() {
        setPageTransformer(true, new PageFadeTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Scales each coordinate onto the other axis and changes the event in place; on a 1080x1920
     * view, (540, 480) becomes (270, 960), and a second call restores (540, 480).
     */
    public final MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        float newX = (event.getY() / height) * width;
        float newY = (event.getX() / width) * height;
        event.setLocation(newX, newY);

        return event;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(scrollable){
            // With no pages laid out there is nothing to swipe, so the event is left unhandled.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            swapAxes(event);
            boolean intercepted = super.onInterceptTouchEvent(event);
            // Swaps back because an event that is not intercepted goes on to the child views,
            // which expect the real coordinates.
            swapAxes(event);
            return intercepted;
        }else{
            return false;
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(scrollable){
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }

            swapAxes(event);
            return super.onTouchEvent(event);
        }else{
            return false;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public VerticalBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    public class PageFadeTransformer implements ViewPager.PageTransformer {
        /**
         * 动画
         * @param view  view
         * @param position -1: 非当前页,滑动前  0: 当前页划出 1: 非当前页，划出后
         */
            @Override
            public void transformPage(View view, float position) {
                if(position < -1){
                    view.setAlpha(0);
                }else if (position <= 1){
                    view.setAlpha(1);
                    // Cancels the pager's horizontal offset and shifts the page vertically by the
                    // same fraction, so position 0.5 gives translationX -0.5w and translationY
                    // +0.5h.
                    view.setTranslationX(view.getWidth() * -position);
                    view.setTranslationY(view.getHeight() * position);
                }else{
                    view.setAlpha(0);
                }
            }
    }

}
