/*
 * Declares a factory that builds an AdView2 from a context and a RefreshLayout.
 */
package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface AdViewFactory {
    @NonNull AdView2 createAdView(@NonNull Context context, @NonNull RefreshLayout adConfig);
}
