package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Builds the ad view for a given config; it must never return null.
 */
public interface AdViewFactory {
    @NonNull AdView2 createAdView(@NonNull Context context, @NonNull AdConfig2 adConfig);
}
