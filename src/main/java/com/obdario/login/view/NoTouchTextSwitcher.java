/*
 * TextSwitcher that takes no part in touch handling and reports every touch as not handled.
 */
package com.obdario.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextSwitcher;

/**
 * 无法触摸的TextSwitcher
 */
public class NoTouchTextSwitcher extends TextSwitcher {

    public NoTouchTextSwitcher(Context context) {
        super(context);
    }

    public NoTouchTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false lets the event pass on to whatever lies beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
