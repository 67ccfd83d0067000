/*
 * A bare FrameLayout subclass that only passes its three constructor forms through to the
 * superclass and adds no children, layout or behavior of its own.
 */
package com.rensavio.obdario.commonlibrary.view.express;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExpressView extends FrameLayout {

    public ExpressView(@NonNull Context context) {
        super(context);
    }

    public ExpressView(@NonNull Context context,
                   @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressView(@NonNull Context context,
                   @Nullable AttributeSet attrs,
                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
