package com.obdario.more.view;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.misadex.AppLog2;
import com.misadex.ImageLoadingListener2;
import com.misadex.StringUtils2;

/**
 * Shows the full-resolution image once it has been downloaded.
 */
final class FullImageLoadedListener implements ImageLoadingListener2<Bitmap> {

    /**
     * Gives access to the owning page's views and album entry.
     */
    private final ThumbnailLoadingListener thumbnailListener;

    FullImageLoadedListener(ThumbnailLoadingListener listener) {
        this.thumbnailListener = listener;
    }

    @Override
    public void onLoadingComplete(String s, @NonNull Bitmap netBitmap, View view) {
        // Full-resolution image loaded successfully
        thumbnailListener.loadingView.setVisibility(View.GONE);
        thumbnailListener.loadingView.clearAnimation();

        // Any failure while setting the bitmap is swallowed. The thumbnail stays as the visible
        // image.
        try {
            // Display the full-resolution image
            thumbnailListener.animView.getPhotoView().setImageBitmap(netBitmap);
        } catch (Exception e) {
            // Ignore display-related errors
        }
    }

    @Override
    public void onLoadingFailed(String s, View view) {
        // Loading failed, hide the loading indicator
        thumbnailListener.loadingView.setVisibility(View.GONE);
        thumbnailListener.loadingView.clearAnimation();

        // Report a missing large image url
        if (StringUtils2.isEmpty(thumbnailListener.albumInfo.m_imageNetWorkUrl)) {
            AppLog2.logWithTag(
                    "查看大图",
                    "用户ID为：" + thumbnailListener.albumInfo.userid
                    + "，在图片地址为空，小图地址,m_icoNetWorkUrl:"
                    + thumbnailListener.albumInfo.m_icoNetWorkUrl
            );
        }
    }
}
