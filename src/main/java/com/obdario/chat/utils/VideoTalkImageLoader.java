/*
 * Banner image loader that shows each path in a CircleImageView it creates. The loading itself is
 * delegated to ImageLoaderManager, using the image view's own context rather than the context
 * passed in.
 */
package com.obdario.chat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.rensavio.banner.loader.ImageLoader;
import com.obdario.common.view.CircleImageView;
import com.misadex.ImageLoaderManager;

public class VideoTalkImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoaderManager.getInstance().display(imageView.getContext(), path, imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new CircleImageView(context);
    }
}
