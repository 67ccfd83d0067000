package com.misadex;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Both refresh and load-more of a refresh layout (SmartRefreshLayout's OnRefreshLoadMoreListener).
 */
public interface RefreshLoadMoreListener extends OnRefreshLoadMoreListener, RefreshListener, LoadMoreListener {
}
