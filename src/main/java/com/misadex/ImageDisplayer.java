/*
 * Universal Image Loader displayer that wraps each loaded bitmap in a CircleBitmapDrawable with a
 * fixed corner radius, which defaults to 0.
 */
package com.misadex;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageDisplayer implements BitmapDisplayer {

    public final int cornerRadius;

    public ImageDisplayer() {
        this(0);
    }

    public ImageDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAware makes this throw
        // IllegalArgumentException instead of displaying the bitmap.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new CircleBitmapDrawable(bitmap, cornerRadius));
    }
}
