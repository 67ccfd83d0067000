/*
 * Adapts the banner library's image loading to AdInfo items, loading each item's ad picture into
 * the given view through the shared ImageLoaderManager.
 */
package com.obdario.family.common;

import android.content.Context;
import android.widget.ImageView;

import com.rensavio.banner.loader.ImageLoader;
import com.obdario.nearby.entity.AdInfo;
import com.misadex.ImageLoaderManager;

/**
 * banner 图片加载
 */
public class AdInfoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Other path types are ignored, leaving the view unchanged.
        if (path instanceof AdInfo) {
            AdInfo adInfo = (AdInfo) path;
            ImageLoaderManager.getInstance().display(imageView.getContext(),
                    adInfo.getAdpic(),
                    imageView);
        }
    }
}
