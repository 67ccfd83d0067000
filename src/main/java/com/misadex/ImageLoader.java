package com.misadex;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image display for views under the name some chat and find views use; the loading is
 * ImageLoaderManager's.
 */
public final class ImageLoader {
    /**
     * Created eagerly and holds no state; all work goes to ImageLoaderManager.
     */
    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void display(Context context, Object url, ImageView imageView) {
        ImageLoaderManager.getInstance().display(context, url, imageView);
    }

    public void displayWithPlaceholder(Context context, Object url, ImageView imageView, int placeholder) {
        ImageLoaderManager.getInstance().displayWithPlaceholder(context, url, imageView, placeholder);
    }
}
