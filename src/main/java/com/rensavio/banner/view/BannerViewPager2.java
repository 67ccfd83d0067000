/*
 * A ViewPager that checks its scrollable flag before either touch method does anything.
 */
package com.rensavio.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The banner's pager; swiping can be switched off with setScrollable(false).
 */
public class BannerViewPager2 extends ViewPager {

    public boolean scrollable = true;

    public BannerViewPager2(Context context) {
        super(context);
    }

    public BannerViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A false flag returns before super runs, so drags never move the pager; setCurrentItem
        // still changes the page.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
