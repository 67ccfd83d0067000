/*
 * One-method interface that returns an AdView for a context and a RefreshLayout.
 */
package com.misadex;

import android.content.Context;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface AdFooterFactory {
    AdView createAdView(Context context, RefreshLayout layout);
}
