package com.obdario.common.view.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * The material tab strip with a gradient indicator, and with the listeners it was given readable
 * back.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    /**
     * A copy of the listeners added through this class, skipping null and duplicates.
     */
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
        // The indicator corners are rounded by 2 dp.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 2);
        setSelectedTabIndicator(drawable);
        setSelectedTabIndicatorColor(0);
    }

    /**
     * Caps the width of each tab: a size in px, or MATCH_PARENT for as wide as the screen. The
     * material strip reads the cap it was inflated with on every measure, so that is what is set.
     */
    public void setTabMaxWidth(int maxWidth) {
        // MATCH_PARENT becomes the screen width in px, for example 1080.
        int width = maxWidth == ViewGroup.LayoutParams.MATCH_PARENT ? getResources().getDisplayMetrics().widthPixels : maxWidth;
        try {
            // Depends on the library's private field name. If the field is not found, the error is
            // printed and the cap stays as it was.
            Field field = com.google.android.material.tabs.TabLayout.class.getDeclaredField("requestedTabMaxWidth");
            field.setAccessible(true);
            field.setInt(this, width);
            // Remeasures so the new cap applies now.
            requestLayout();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public void setTempWidth(int tempWidth) {
        this.tempWidth = tempWidth;
    }

    @Override
    public void addOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        super.addOnTabSelectedListener(listener);
        // The superclass gets every call, but the copy keeps each listener once.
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
        // Returns the live list, not a copy. Changing it does not add or remove the strip's real
        // listeners.
        return selectedListeners;
    }
}
