/*
 * Routes StateListener callbacks into one ConstraintLayout.LayoutParams: onNext sets the width,
 * onPrevious the left margin, onSeek the height and onReset the top margin. Only the held object
 * changes; nothing here asks for a new layout.
 */
package com.misadex;

import androidx.constraintlayout.widget.ConstraintLayout;

public class LayoutParamsSetter implements StateListener {
    public ConstraintLayout.LayoutParams layoutParams;

    public LayoutParamsSetter(ConstraintLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public void onNext(int value) {
        layoutParams.width = value;
    }

    @Override
    public void onPrevious(int value) {
        layoutParams.leftMargin = value;
    }

    @Override
    public void onSeek(int value) {
        layoutParams.height = value;
    }

    @Override
    public void onReset(int value) {
        layoutParams.topMargin = value;
    }
}
