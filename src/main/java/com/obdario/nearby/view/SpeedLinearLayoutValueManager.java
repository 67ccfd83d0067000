package com.obdario.nearby.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth-scroll pace is adjustable through speed, taken as
 * milliseconds per density-independent pixel. Each smoothScrollToPosition builds a new scroller
 * that reads the current field.
 */
public class SpeedLinearLayoutValueManager extends LinearLayoutManager {
    /**
     * Milliseconds per dp; the default 1000 gives very slow scrolls, so callers usually lower it
     * with setSpeed before scrolling.
     */
    public float speed = 1000f;

    public SpeedLinearLayoutValueManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller mLinearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Divides by the density scale, not dpi: speed 1 at density 2.0 gives 0.5 ms per
                // pixel, so 600 pixels take 300 ms.
                return speed / displayMetrics.density;
            }
        };

        mLinearSmoothScroller.setTargetPosition(position);
        // Any smooth scroll already running is stopped and replaced by this one.
        startSmoothScroll(mLinearSmoothScroller);
    }
}
