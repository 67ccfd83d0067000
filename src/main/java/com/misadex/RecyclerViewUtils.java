/*
 * Makes items of one view type span a full row in grid and staggered grid layouts.
 */
package com.misadex;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewUtils {
    public RecyclerViewUtils() {
    }

    public static void applyGridSpanLookup(final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int viewType) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so other view types keep their spans; each call adds one
            // more wrapper around it.
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == viewType) {
                     return gridLayoutManager.getSpanCount();
                }
                // With no previous lookup, every other item takes a single span.
                return originalLookup != null ? originalLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    /**
     * Call while binding: only StaggeredGridLayoutManager params are changed, and any other layout
     * is left alone.
     */
    public static void setFullSpan2(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int viewType) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            int position = holder.getLayoutPosition();
            // Other view types are set back to false, so recycled holders don't keep a full span.
            layoutParams.setFullSpan(adapter.getItemViewType(position) == viewType);
        }
    }
}
