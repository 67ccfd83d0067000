package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the floating call and gift views; a plain frame their content is added to.
 */
public class CommonStateListenerView extends FrameLayout {

    /**
     * Passes 0, so no default style attribute is applied.
     */
    public CommonStateListenerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonStateListenerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
