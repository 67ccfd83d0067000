package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.view.TransAnimView;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misadex.ImageLoader2;
import com.misadex.ImageLoaderManager;

/**
 * Thumbnail loading listener: shows the thumbnail, then downloads the full image.
 */
final class ThumbnailLoadingListener extends SimpleImageLoadingListener {

    /**
     * The shared fields below are read by FullImageLoadedListener after the thumbnail step.
     */
    final TransAnimView animView;      // TransAnimView that owns the image
    final DragUserAlbumInfo albumInfo; // Album info
    final ImageView loadingView;       // Loading view shown while fetching

    /**
     * The adapter argument is not stored; only the views and the album entry are kept.
     */
    ThumbnailLoadingListener(PhotosActivity.PhotoPagerAdapter adapter, TransAnimView animView, DragUserAlbumInfo info, ImageView loadingView) {
        this.animView = animView;
        this.albumInfo = info;
        this.loadingView = loadingView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null thumbnail is skipped, but the full image download still starts.
        if (null != loadedImage) {
            animView.getImage_scale().setImageBitmap(loadedImage);
        }

        // After the thumbnail loads, immediately load the full image
        ImageLoaderManager.getInstance().downloadBitmap(
                albumInfo.m_imageNetWorkUrl,
                new FullImageLoadedListener(this)
        );
    }
}
