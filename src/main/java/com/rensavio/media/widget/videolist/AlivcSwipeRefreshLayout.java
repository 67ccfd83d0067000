/*
 * Narrows SwipeRefreshLayout's touch interception to downward pulls made while the child is
 * scrolled to the top. onInterceptTouchEvent tracks the down position and a pulling flag across
 * one gesture and returns that flag instead of the parent's decision; onTouchEvent is passed
 * through unchanged apart from a log.
 */
package com.rensavio.media.widget.videolist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 重写 SwipeRefreshLayout
 * 仅在下拉手势时拦截触摸事件
 */
public class AlivcSwipeRefreshLayout extends SwipeRefreshLayout {
    public AlivcSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlivcSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Set once a move goes past the touch slop below downY; cleared on down, up and cancel.
     */
    public boolean isPulling = false;

    public float downY;
    @Override
    public boolean onInterceptTouchEvent( MotionEvent event) {
        // The parent is still called on every event so its own drag tracking stays current, though
        // its answer is replaced below.
        boolean b = super.onInterceptTouchEvent(event);
        // When the child can still scroll up, nothing is intercepted and the pulling state is not
        // updated, so the child receives the gesture.
        if(!canChildScrollUp()){
            float x;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    x = event.getX();
                    isPulling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dismissDrag = event.getY() - downY;
                    Log.e("test", "distanceY" +dismissDrag );
                    // A downward move past the touch slop counts as a pull. It stays a pull until up
                    // or cancel, even if the finger moves back up.
                    if (dismissDrag > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        isPulling = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isPulling = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isPulling = false;
                    break;
            }

            // Intercepts only once the flag is set: with a slop of 24 px, a move 30 px below downY
            // returns true and one 10 px below returns false.
            b =  isPulling;
        }else {
            b = false;
        }
        return  b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        Log.e("test", "onTouchEvent" + b);
        return b;
    }
}
