/*
 * Implements the scroll checks and listener plumbing that PullToRefreshBase needs for an
 * AbsListView. Each constructor makes this object the list's own scroll listener, which then
 * forwards every callback to the listener set through setOnScrollListener. onScroll keeps the
 * lastItemVisible flag up to date, and onScrollStateChanged reads it when scrolling stops.
 * isReadyForPullStart and isReadyForPullEnd tell the base class whether the list sits at its first
 * or last row.
 */
package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull to refresh over a list-like view: it passes the adapter and the listeners on to that view
 * and reports when its last item comes into view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    public AbsListView.OnScrollListener onScrollListener;
    public OnLastItemVisibleListener onLastItemVisibleListener;
    public boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    /**
     * AbsListView is an AdapterView of ListAdapter, so this cast holds for any T.
     */
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Stored here rather than set on the list, because the list's own scroll listener must
        // stay this object.
        onScrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With 20 items, first 15 and 4 shown (rows 15 to 18), 19 >= 19 holds, so the flag is
        // already true when the next-to-last row is the lowest one on screen; an empty list gives
        // false.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling comes to rest, so the listener is called once per stop, not
        // on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE && onLastItemVisibleListener != null && lastItemVisible) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean isReadyForPullStart() {
        T view = getRefreshableView();
        if (view.getCount() == 0) {
            return true;
        }
        if (view.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = view.getChildAt(0);
        // At position 0 the list is at its start only if the first child's top is not above the
        // top padding; with no child laid out yet it counts as ready.
        return first == null || first.getTop() >= view.getPaddingTop();
    }

    @Override
    public boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        int count = view.getCount();
        if (count == 0) {
            return true;
        }
        if (view.getLastVisiblePosition() < count - 1) {
            return false;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        // Mirrors the start check: the last child's bottom must not reach below the bottom
        // padding.
        return last == null || last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
