/*
 * Keeps touch gestures inside this scroll view: it stops every ancestor from intercepting them and
 * reports each touch event as consumed.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * Description: 避免NestedScrollView的滑动被父容器抢占的问题
 */
public class ExclusiveNestedScrollView extends MaxScrollView {
    public ExclusiveNestedScrollView(Context context) {
        super(context);
    }

    public ExclusiveNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExclusiveNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 避免父容器在NestedScrollView触摸时抢占事件
        ViewParent parent = getParent();
        // The loop climbs all the way to the root, so no ancestor at any depth can take the
        // gesture. It runs on each intercept call because a ViewGroup clears the disallow flag
        // when a new gesture goes down.
        while (parent != null) {
            //设置parent不能够拦截事件
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * super.onTouchEvent still runs first because || evaluates its left side before the constant,
     * so scrolling still works while the result is always true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 始终消费触摸事件
        return super.onTouchEvent(ev) || true;
    }
}
