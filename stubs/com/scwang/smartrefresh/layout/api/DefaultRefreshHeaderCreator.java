// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), not served: builds the header of each new refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
