package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Builds the AdView for one AdConfig2; implementations must not return null.
 */
public interface AdViewFactory {

    @NonNull
    AdView create(@NonNull Context context, @NonNull AdConfig2 config);
}
