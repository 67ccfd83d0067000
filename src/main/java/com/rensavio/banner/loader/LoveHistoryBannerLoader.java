package com.rensavio.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.misadex.ImageLoaderManager;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;

/**
 * Shows a story's pictures in its banner: the large picture when there is one, else its path.
 */
public class LoveHistoryBannerLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Cropping fills the whole page whatever the picture's shape.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Object url = path;
        if (path instanceof PhotoBean) {
            PhotoBean photo = (PhotoBean) path;
            // A null or empty large picture falls back to the path; any object that is not a
            // PhotoBean goes to the image loader unchanged.
            url = photo.getLarge() != null && !photo.getLarge().isEmpty() ? photo.getLarge() : photo.getPath();
        }
        ImageLoaderManager.getInstance().display(context, url, imageView);
    }
}
