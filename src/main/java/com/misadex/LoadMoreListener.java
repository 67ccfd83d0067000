package com.misadex;

import androidx.annotation.NonNull;

/**
 * Pull-up load-more of a refresh layout (AdConfig2).
 */
public interface LoadMoreListener {
    void onLoadMore(@NonNull AdConfig2 refreshLayout);
}
