/*
 * A LinearLayoutManager whose smooth scrolls move at a fixed 1000 ms per inch, far slower than the
 * library default of 25 ms per inch. Plain scrollToPosition and layout are inherited unchanged.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedLinearLayoutManager extends LinearLayoutManager {
    public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller mLinearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is 1000 / 480 ≈ 2.08 ms, so a 960-pixel
                // scroll takes about 2 seconds.
                return 1000f / displayMetrics.densityDpi;
            }
        };
        mLinearSmoothScroller.setTargetPosition(position);
        // startSmoothScroll stops any other running smooth scroller, so a new target replaces the
        // previous one.
        startSmoothScroll(mLinearSmoothScroller);
    }
}
