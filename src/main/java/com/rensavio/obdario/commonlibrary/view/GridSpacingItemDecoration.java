/*
 * Gives each cell its offsets from its adapter position alone. Position modulo spanCount picks the
 * column, and that column's left and right shares are cut so that every gap between columns adds
 * up to horizontalSpacing. Position compared with spanCount and with the item count picks out the
 * first and last rows for the top and bottom gaps.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing
 * between rows. includeEdge also puts the column gap at the left and right borders;
 * includeVerticalEdge puts the row gap above the first row and below the last.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int horizontalSpacing;
    public final int verticalSpacing;
    public final boolean includeEdge;
    public final boolean includeVerticalEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeVerticalEdge) {
        this(spanCount, spacing, spacing, includeEdge, includeVerticalEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing,
                                     boolean includeEdge, boolean includeVerticalEdge) {
        // Clamped to at least 1 so the modulo and the divisions below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.includeVerticalEdge = includeVerticalEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed or not yet bound has no position (-1) and gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // E.g. spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right 30/10, 20/20 and
            // 10/30, so every gap and both borders are 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
        } else {
            // With the same numbers: 0/20, 10/10 and 20/0, so the inner gaps are 30 and the
            // borders are 0; integer division can round a share down.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        }
        // Every row after the first gets a top gap, which acts as the gap between rows; the first
        // row gets one only with includeVerticalEdge.
        if (position >= spanCount || includeVerticalEdge) {
            outRect.top = verticalSpacing;
        }
        int count = state.getItemCount();
        // Marks the last row, e.g. 7 items in 3 columns: (7-1)/3 = 2, so only position 6 gets the
        // bottom gap.
        if (includeVerticalEdge && count > 0 && position / spanCount == (count - 1) / spanCount) {
            outRect.bottom = verticalSpacing;
        }
    }
}
