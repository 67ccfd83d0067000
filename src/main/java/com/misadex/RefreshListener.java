package com.misadex;

import androidx.annotation.NonNull;

/**
 * Pull-down refresh of a refresh layout (AdConfig2).
 */
public interface RefreshListener {
    void onRefresh(@NonNull AdConfig2 refreshLayout);
}
