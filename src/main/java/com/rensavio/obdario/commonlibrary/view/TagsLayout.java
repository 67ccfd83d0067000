/*
 * notifyDataSetChanged rebuilds the children from the adapter, offering old tag views back as
 * convertView, and appends expandView last. onMeasure measures the children and calls
 * placeChildren only to count the height; onLayout calls it again to position the children and to
 * show or hide them. Both passes follow the same line-breaking rules, so the measured height
 * matches what layout places. Tags past the line limit are made GONE at layout time.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out its adapter's tags left to right, wrapping to new lines, and shows at most showLine
 * lines (0 for all); when tags are left out the expand view is shown at the end of the last line.
 */
public class TagsLayout extends ViewGroup {

    public Adapter adapter;
    public View expandView;
    public int showLine;
    public final int spacing;
    /**
     * Old tag views gathered on each rebuild; the view at index i is offered as convertView for
     * item i, so an adapter must accept a view that earlier showed another item.
     */
    public final List<View> recycled = new ArrayList<>();

    public TagsLayout(Context context) {
        this(context, null);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setExpandView(View expandView) {
        this.expandView = expandView;
        // Rebuilds so the new view is added as the last child; the old expand view is never put in
        // recycled and is dropped.
        notifyDataSetChanged();
    }

    public void setShowLine(int showLine) {
        this.showLine = showLine;
        // Only layout is requested, since the children stay the same.
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void notifyDataSetChanged() {
        recycled.clear();
        // The expand view is left out so it is never handed to the adapter as a convertView.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != expandView) {
                recycled.add(getChildAt(i));
            }
        }
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Views are matched by index: when the adapter has more items than there were
                // views, the extra items get null and must inflate their own.
                View convert = i < recycled.size() ? recycled.get(i) : null;
                addView(adapter.getView(i, adapter.getItem(i), convert));
            }
        }
        if (expandView != null) {
            // Added after all tags so that tagCount can treat the last child as the expand view.
            addView(expandView);
        }
        requestLayout();
    }

    public int tagCount() {
        // Relies on the expand view being the last child, as notifyDataSetChanged adds it.
        return expandView != null ? getChildCount() - 1 : getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Children get at most the inner width and any height they want; measureChildren skips
        // GONE children, so tags and the expand view hidden by an earlier layout keep the sizes
        // they were last measured with.
        measureChildren(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = placeChildren(maxWidth, false);
        // The width is always the full size given, however much the tags take.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places the tags line by line; returns the height they take. */
    public int placeChildren(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int line = 1;
        int lineHeight = 0;
        int shown = 0;
        int count = tagCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                if (showLine > 0 && line >= showLine) {
                    break;
                }
                line++;
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                // Made visible again because an earlier layout may have hidden this tag.
                child.setVisibility(VISIBLE);
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            // x ends one spacing past the last placed tag, which is where the expand view goes.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
            shown++;
        }
        if (layout) {
            for (int i = shown; i < count; i++) {
                // Tags past the limit are hidden rather than removed, so they come back when
                // showLine grows.
                getChildAt(i).setVisibility(GONE);
            }
            if (expandView != null) {
                // Shown only when some tag was left out; its width is not checked against maxWidth
                // and its height is not part of the returned height.
                expandView.setVisibility(shown < count ? VISIBLE : GONE);
                int w = expandView.getMeasuredWidth();
                expandView.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w,
                        getPaddingTop() + y + expandView.getMeasuredHeight());
            }
        }
        // With no tags lineHeight stays 0, so the height is 0 plus padding.
        return y + lineHeight;
    }

    /** Hands out the tags and their views. */
    public interface Adapter<T> {
        int getCount();

        Object getItem(int position);

        /**
         * getItem returns Object while getView takes T; notifyDataSetChanged passes one to the
         * other through the raw type, hence the unchecked suppression there.
         */
        View getView(int position, T item, View convertView);
    }
}
