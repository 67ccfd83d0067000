/*
 * A FrameLayout with no behaviour of its own; its three constructors only pass context, attributes
 * and default style through to FrameLayout, adding nothing else.
 */
package com.rensavio.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AlivcVideoPlayView extends FrameLayout {
    public AlivcVideoPlayView(@NonNull Context context) {
        super(context);
    }

    public AlivcVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlivcVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
