package com.misadex;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-down refresh of a refresh layout: SmartRefreshLayout's OnRefreshListener under the name the
 * lists use (onRefresh(RefreshLayout)).
 */
public interface RefreshListener extends OnRefreshListener {
}
