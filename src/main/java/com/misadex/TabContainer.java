package com.misadex;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds a tab page indicator's tabs: a LinearLayout styled by the indicator's style
 * attribute (its dividers and padding come from that style).
 */
public class TabContainer extends LinearLayout {
    public TabContainer(Context context, int defStyleAttr) {
        // Passing null attrs leaves the defStyleAttr theme style as the only source of dividers
        // and padding.
        super(context, null, defStyleAttr);
    }
}
