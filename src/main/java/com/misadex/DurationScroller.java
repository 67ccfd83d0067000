/*
 * Scroller whose startScroll calls all run for the duration field (800 ms by default, changeable
 * with setDuration), whatever duration the caller asks for.
 */
package com.misadex;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Description : 以固定时长滚动的Scroller
 */
public class DurationScroller extends Scroller {
    public int duration = 800;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }


    public void setDuration(int time) {
        duration = time;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored in favour of the field, so programmatic and
        // default scrolls take the same time.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }


}
