package com.misadex;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Progress of one image load started through ImageLoader2 / ImageLoaderManager.
 */
public interface LoadingListener {
    void onLoadingStarted(String imageUri, View view);

    /**
     * Failure and cancellation carry no bitmap; only onLoadingComplete delivers one.
     */
    void onLoadingFailed(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
