package com.misadex;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Pull-up load-more of a refresh layout: SmartRefreshLayout's OnLoadMoreListener under the name the
 * lists use (onLoadMore(RefreshLayout)).
 */
public interface LoadMoreListener extends OnLoadMoreListener {
}
