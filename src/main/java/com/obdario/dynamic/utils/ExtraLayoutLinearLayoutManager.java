/*
 * Linear layout manager that asks RecyclerView to lay out one whole viewport of extra items beyond
 * both the start and end edges, so nearby items are bound before they scroll in.
 */
package com.obdario.dynamic.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ExtraLayoutLinearLayoutManager extends LinearLayoutManager {

    public ExtraLayoutLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // For a horizontal list 1080 pixels wide, 1080 pixels are added on each side; vertical
        // lists use the height instead.
        if (getOrientation() == HORIZONTAL) {
            extraLayoutSpace[0] = getWidth();
            extraLayoutSpace[1] = getWidth();
        } else {
            extraLayoutSpace[0] = getHeight();
            extraLayoutSpace[1] = getHeight();
        }
    }
}
