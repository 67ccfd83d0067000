/*
 * A plain View with just two constructors. setShowBottom accepts a flag and does nothing with it.
 */
package com.obdario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class NoTouchView extends View {

    public NoTouchView(Context context) {
        super(context);
    }

    public NoTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowBottom(boolean isShowBottom) {
    }
}
