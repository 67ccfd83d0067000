package com.misadex;

import android.view.View;

/**
 * Refresh and load-more of a RensaVioRefreshView; the view is the refresh layout.
 */
public interface RefreshViewListener {
    /**
     * view is the layout that fired, so one listener can serve several lists.
     */
    void onRefresh(View view);

    void onLoadMore(View view);
}
