package com.zj.zjdsp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The action button of a DSP ad (download, open, view details); its text tells the ad's state.
 */
public class StateButton extends TextView {
    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
