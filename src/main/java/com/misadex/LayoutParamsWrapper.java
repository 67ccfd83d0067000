/*
 * Adapts the four StateListener callbacks onto a FrameLayout.LayoutParams: onNext sets the width,
 * onPrevious the left margin, onSeek the height and onReset the top margin. Only the fields of the
 * shared params object change.
 */
package com.misadex;

import android.widget.FrameLayout;

public class LayoutParamsWrapper implements StateListener {
    public FrameLayout.LayoutParams params;

    public LayoutParamsWrapper(FrameLayout.LayoutParams params) {
        this.params = params;
    }

    @Override
    public void onNext(int width) {
        params.width = width;
    }

    @Override
    public void onPrevious(int leftMargin) {
        params.leftMargin = leftMargin;
    }

    @Override
    public void onSeek(int height) {
        params.height = height;
    }

    @Override
    public void onReset(int topMargin) {
        params.topMargin = topMargin;
    }
}
