package com.misadex;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-up load-more of a refresh layout (RefreshLayout).
 */
public interface LoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
