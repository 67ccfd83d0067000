/*
 * Lets a ListView report horizontal flings. setOnFlingListener builds a GestureDetector around a
 * FlingGestureListener, and onTouchEvent feeds that detector each event before falling back to
 * normal list handling. A fling that is mostly horizontal and travels more than 100 px calls
 * onSwipeLeft or onSwipeRight and consumes that event; every other event reaches the list
 * unchanged.
 */
package com.obdario.more.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 水平滑动ListView
 */
public class HSlidableListView extends ListView {

	/**
	 * 滑动监听接口
	 */
    public interface OnFlingListener {

        /**
         * 往左移动时的回调
         */
        void onSwipeLeft();

        /**
         * 往右移动时的回调
         */
        void onSwipeRight();
    }

    /**
     * Kept so that setOnFlingListener can build the detector after construction.
     */
    public Context context;

    public GestureDetector gestureDetector;

    public OnFlingListener flingListener;

    public HSlidableListView(Context context) {
        super(context);
        this.context = context;
    }

    public HSlidableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HSlidableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        // gestureDetector exists only after setOnFlingListener has run, so that method must be
        // called before the list receives touch events.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 滑动监听实现器
     */
    public class FlingGestureListener implements GestureDetector.OnGestureListener {

        public OnFlingListener listener;
        public Context          context;

        public FlingGestureListener(Context context, OnFlingListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Callbacks other than a recognized fling return false, so taps, scrolling and
            // selection still reach ListView's own handling.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // GestureDetector can deliver a null first event, and in that case the fling is
            // ignored.
            if (e1 == null || e2 == null) {
                return false;
            }
            // 水平方向滑动幅度大于竖直
            if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
                // For example, x moving from 400 to 250 with 30 px of vertical travel counts as
                // horizontal, and since 150 > 100 it is reported as a left swipe.
                if (e1.getX() - e2.getX() > 100) {
                    listener.onSwipeLeft();
                    return true;
                } else if (e2.getX() - e1.getX() > 100) {
                    listener.onSwipeRight();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    }

    /**
     * 设置滑动监听器
     */
    public void setOnFlingListener(OnFlingListener listener) {
        this.flingListener = listener;
        gestureDetector = new GestureDetector(context, new FlingGestureListener(context, flingListener));
    }

}
