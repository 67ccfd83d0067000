/*
 * Gesture listener that turns a fling into a scroll of a picker wheel.
 */
package com.misadex;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bigkoo.pickerview.lib.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheel;

    public WheelFlingListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only vertical velocity is used, and returning true marks the fling as consumed.
        this.wheel.scrollBy(velocityY);
        return true;
    }
}
