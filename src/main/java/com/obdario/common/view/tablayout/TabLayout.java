package com.obdario.common.view.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The material tab strip with a gradient indicator, and with the listeners it was given readable
 * back.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public final List<BaseOnTabSelectedListener> selectedListeners = new ArrayList<>();
    /** Width the short video tab takes while it switches between selected and unselected. */
    public int tempWidth;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the selected tab's indicator as a left-to-right gradient of the given colours. */
    public void setGradientColor(int[] colors) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 2);
        setSelectedTabIndicator(drawable);
        setSelectedTabIndicatorColor(0);
    }

    public void setTempWidth(int tempWidth) {
        this.tempWidth = tempWidth;
    }

    @Override
    public void addOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        super.addOnTabSelectedListener(listener);
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    @Override
    public void removeOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        super.removeOnTabSelectedListener(listener);
        selectedListeners.remove(listener);
    }

    @Override
    public void clearOnTabSelectedListeners() {
        super.clearOnTabSelectedListeners();
        selectedListeners.clear();
    }

    public List<BaseOnTabSelectedListener> getOnTabSelectedListeners() {
        return selectedListeners;
    }
}
