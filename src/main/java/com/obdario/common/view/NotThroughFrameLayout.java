/*
 * Frame layout that stops touches from passing through it: children still get each event through
 * the super call, but returning true always marks it consumed, so views underneath never receive
 * it.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 实现点击盖住的View不响应点击效果
 */
public class NotThroughFrameLayout extends FrameLayout {


    public NotThroughFrameLayout(Context context) {
        this(context, null);
    }

    public NotThroughFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotThroughFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }
}
