// Stand-in for uCrop (com.yalantis.ucrop, the app's fork, not served at that version): BitmapLoadCallback, told the decoded picture or the failure.
package com.yalantis.ucrop.callback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.model.ExifInfo;

public interface BitmapLoadCallback {

    default void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull ExifInfo exifInfo, @NonNull String imageInputPath, @Nullable String imageOutputPath) { }

    default void onFailure(@NonNull Exception bitmapWorkerException) { }
}
