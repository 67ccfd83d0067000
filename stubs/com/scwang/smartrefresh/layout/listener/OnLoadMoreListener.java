// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served: told when the user asks for it.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) { }
}
