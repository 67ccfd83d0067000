/*
 * Shrinks the items of a horizontal list the farther their centers lie from the list's center;
 * scaleChildren reruns after each layout pass and each horizontal scroll.
 */
package com.obdario.live.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryLayoutManager extends LinearLayoutManager {

    public GalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Scale falls linearly from 1 at the center to 0.85 at 90% of half the width and stays 0.85
     * beyond that; width 1000 gives cX 500 and d1 450, so a child centered at 725 gets d 225 and
     * scale 0.925.
     */
    public final void scaleChildren() {
        float cX = getWidth() / 2f;
        float d0 = 0f;
        float d1 = 0.9f * cX;
        float s0 = 1f;
        float s1 = 0.85f;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child != null) {
                float childCX = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
                float d = Math.min(d1, Math.abs(cX - childCX));
                float scale = s0 + (d - d0) * (s1 - s0) / (d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only horizontal scrolls pass through here to rescale.
        int ret = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return ret;
    }
}
