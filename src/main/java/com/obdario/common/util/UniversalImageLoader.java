/*
 * Banner image loader that stretches each image to fill its ImageView and delegates loading to
 * ImageLoaderManager; path is cast directly, so it must be a String.
 */
package com.obdario.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.rensavio.banner.loader.ImageLoader;
import com.misadex.ImageLoader2;
import com.misadex.ImageLoaderManager;

public class UniversalImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderManager.getInstance().display(context, (String) path, imageView);
    }
}
