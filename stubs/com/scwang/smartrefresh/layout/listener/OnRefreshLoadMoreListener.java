// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served: told of refreshes and of loads of more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
