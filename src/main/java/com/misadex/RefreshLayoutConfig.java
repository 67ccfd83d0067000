/*
 * Fluent setup contract for a pull-to-refresh container: each setter returns the config so calls
 * chain, and getLayout exposes the non-null ViewGroup.
 */
package com.misadex;

import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public interface RefreshLayoutConfig {

    @NonNull
    ViewGroup getLayout();

    RefreshLayoutConfig setHeaderHeight(int pt);

    RefreshLayoutConfig setEnableOverScroll(boolean overScroll);

    RefreshLayoutConfig setEnableRefresh(boolean enable);

    /**
     * Annotated to stay within 1.0 to 10.0.
     */
    RefreshLayoutConfig setDragRate(@FloatRange(from = 1.0, to = 10.0) float rate);

    RefreshLayoutConfig setEnableLoadMore(boolean enable);

    RefreshLayoutConfig setEnableAutoLoadMore(boolean enable);

    /**
     * Takes color resource ids, not color values.
     */
    RefreshLayoutConfig setPrimaryColors(@ColorRes int... ids);
}
