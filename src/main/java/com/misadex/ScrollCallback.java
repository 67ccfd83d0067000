package com.misadex;

import android.widget.AbsListView;

/**
 * Scroll events of a list with preloading (PreloadScrollListener, PreloadingRecyclerView): each
 * screen overrides the events it uses.
 */
public interface ScrollCallback {

    /**
     * Every callback has an empty default, so an implementer overrides only the events it uses.
     */
    default void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The list has come within the preload distance of its end.
     */
    default void onPreload() {
    }

    default void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    default void onLoadMore() {
    }
}
