package com.misadex;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Callback pair for image loads; on success the loaded image is never null, while failure carries
 * no image.
 */
public interface ImageLoadingListener2<T> {

    /**
     * Is called when loading is complete.
     *
     * @param imageUri Image URI
     */
    void onLoadingComplete(String imageUri, @NonNull T loadedImage, View view);

    /**
     * Is called when loading fails.
     *
     * @param imageUri Image URI
     */
    void onLoadingFailed(String imageUri, View view);

}
