package com.misadex;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays the loaded image as it is, with no transition or shape.
 */
public class HotPinkToNoneDisplayer implements BitmapDisplayer {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Shows the bitmap at once whatever loadedFrom is, so cached and network loads look the
        // same.
        imageAware.setImageBitmap(bitmap);
    }
}
