// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served: the view shown above the content while it is pulled down.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshHeader extends RefreshInternal {
    default void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    default void onRefreshStart(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }
}
