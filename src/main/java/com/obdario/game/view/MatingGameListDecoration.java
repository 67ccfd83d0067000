/*
 * Adds grid spacing around each RecyclerView item: the horizontal spacing is split by column, the
 * first row gets a 28 dp top offset, and every item gets bottomSpacing below it. Columns come from
 * the adapter position modulo spanCount, which assumes each item takes one span.
 */
package com.obdario.game.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.control.init.ApplicationBase;
import com.misadex.AppLog;
import com.misadex.DensityUtils;

public class MatingGameListDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;  // 列数
    public int spacing;  // 间距
    public int bottomSpacing;

    public MatingGameListDecoration(int spanCount, int spacing, int bottomSpacing, boolean includeEdge, boolean reverse) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        AppLog.debugTag("GridSpacingItemDecoration", "position:" + position);
        int column = position % spanCount;

            // With spanCount 2 and spacing 20, column 0 gets left 0 and right 10 and column 1 gets
            // left 10 and right 0, so the gap between them is 20 and the outer edges get none.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = DensityUtils.dpToPx(ApplicationBase.instance, 28);
            }
            outRect.bottom = bottomSpacing; // item bottom
    }
}
