/*
 * SeekBar that ignores touch: onTouchEvent always returns false, so the user cannot drag or tap
 * it, and progress changes only through code.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 无法拖拽的SeekBar
 */
public class NoSlipSeekBar extends SeekBar {

    public NoSlipSeekBar(Context context) {
        super(context);
    }

    public NoSlipSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public NoSlipSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
