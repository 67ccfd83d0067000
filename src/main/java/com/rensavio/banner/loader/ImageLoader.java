package com.rensavio.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner pages shown in plain ImageViews; subclasses load the picture.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        // Each page gets a new ImageView, which a subclass's displayImage fills.
        return new ImageView(context);
    }
}
