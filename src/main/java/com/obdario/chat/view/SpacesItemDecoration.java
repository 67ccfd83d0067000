/*
 * Adds spacing pixels above every RecyclerView item except the first, so the gaps appear only
 * between items and never before the first one.
 */
package com.obdario.chat.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义分割线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacesItemDecoration(int spacing){
        this.spacing    = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        outRect.left    = 0;
        outRect.right   = 0;
        outRect.bottom  = 0;

        // Uses the layout position: with spacing 10, the item at position 1 gets a top offset of
        // 10 and position 0 gets none.
        if (parent.getChildLayoutPosition(view) > 0) {
            outRect.top = spacing;
        }

    }
}
