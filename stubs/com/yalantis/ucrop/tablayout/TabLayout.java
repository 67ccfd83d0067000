// Stand-in for uCrop (com.yalantis.ucrop, the app's fork, not served at that version): TabLayout, Material's TabLayout with an indicator drawn in a gradient of the given colours.
package com.yalantis.ucrop.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The selected-tab indicator runs from the first colour to the last, left to right. */
    public void setGradientColor(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        int[] gradient = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        GradientDrawable indicator = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient);
        setSelectedTabIndicator(indicator);
        setSelectedTabIndicatorColor(0);
    }
}
