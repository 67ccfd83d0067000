/*
 * Places RecyclerView items in rows from left to right, wrapping to a new row when the next item
 * would pass the right padding, and can stop after a set number of rows. Each layout pass places
 * every item from the top, shifted up by the current scroll, and records the total content height.
 * Vertical scrolling only moves the children already laid out and limits the offset to that
 * content height.
 */
package com.obdario.common.util.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and starts a new line when an item no longer fits, like words in
 * a paragraph; items past the line limit (if one is set) are not shown.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /** Most lines shown; 0 shows all. */
    public int maxLines;
    /**
     * How far the content is scrolled up in px; kept between 0 and contentHeight minus the view
     * height.
     */
    public int scrollOffset;
    /**
     * Content height including padding, measured without the scroll, so the scroll limit stays the
     * same at any offset.
     */
    public int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /** Same limit as {@link #setMaxLines}. */
    public void setShowLines(int showLines) {
        setMaxLines(showLines);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are removed and laid out again on each pass; nothing from the previous layout
        // is reused in place.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        // Starting above the top padding by scrollOffset keeps the current scroll position across
        // a relayout.
        int y = getPaddingTop() - scrollOffset;
        int lineHeight = 0;
        int lines = getItemCount() > 0 ? 1 : 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > left test lets an item wider than the row sit alone on its own row instead
            // of wrapping forever. With 300 px between the paddings and items 120 px wide, the
            // first two end at 240 and the third (360 > 300) wraps.
            if (x + w > right && x > left) {
                // The item that would open a row past maxLines is recycled, and it and all later
                // items are never added.
                if (maxLines > 0 && lines >= maxLines) {
                    recycler.recycleView(child);
                    break;
                }
                lines++;
                x = left;
                // Moves down by the tallest item of the row just finished, so items of different
                // heights do not overlap.
                y += lineHeight;
                lineHeight = 0;
            }
            addView(child);
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Adds the scroll back to get the full height; for example y 180 after a scroll of 50,
        // with a last row of 40 and bottom padding 10, gives 280.
        contentHeight = y + lineHeight + scrollOffset + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With content 500 and a view of 300 the offset ranges from 0 to 200; at 150 a dy of 100
        // moves only 50, and 50 is returned so RecyclerView knows the scroll hit its end.
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
