// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served: builds the footer of each new refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
