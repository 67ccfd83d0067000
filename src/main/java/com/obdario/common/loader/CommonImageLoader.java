/*
 * Loads banner images for the banner library's loader, choosing the request by the runtime type of
 * each item. A BlogTopEntity loads its ad picture with a placeholder drawable. A UserAlbumInfo
 * gets a white background and center crop, then loads its network image with a listener. Any other
 * type leaves the view untouched. The optional ImageLoadedListener from the one-argument
 * constructor is told only when a UserAlbumInfo image finishes loading.
 */
package com.obdario.common.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.model.entity.UserAlbumInfo;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.ImageLoader2;
import com.misadex.LoadingListener;
import com.misadex.StringUtils;
import com.misadex.ImageLoaderManager;

public class CommonImageLoader extends com.rensavio.banner.loader.ImageLoader {
    public static String TAG            = "CommonImageLoader";
    /**
     * Read when a load completes rather than when it starts, so it can be set or replaced later;
     * null means no notification.
     */
    public ImageLoadedListener commonImageLoaderListener;

    public interface ImageLoadedListener {
        void onImageLoaded(String url);
    }

    public CommonImageLoader() {
    }

    public CommonImageLoader(ImageLoadedListener imageLoadedListener) {
        this.commonImageLoaderListener = imageLoadedListener;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof BlogTopEntity) {
            BlogTopEntity entity = (BlogTopEntity) path;
            // The context argument is not used: this branch passes the application instance, and
            // the URL goes through StringUtils.checkUrl first.
            ImageLoaderManager.getInstance().displayWithPlaceholder(ApplicationBase.instance, StringUtils.checkUrl(entity.getAdpic()), imageView, R.drawable.kxq_dynamic_banner_holder);

        } else if (path instanceof UserAlbumInfo) {
            final UserAlbumInfo info = (UserAlbumInfo) path;
            imageView.setBackgroundResource(com.makx.liv.R.color.white);
            AppLog.debugTag(TAG, "WIDTH==" + info.width + " HEIGHT==" + info.height);
            final String imageUrl = info.m_imageNetWorkUrl;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderManager.getInstance().displayWithListener(AppEnv.appContext, StringUtils.checkUrl(imageUrl), imageView, new LoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (null != commonImageLoaderListener) {
                        // Reports the raw url captured before checkUrl, not the imageUri the
                        // loader hands back; failed or cancelled loads report nothing.
                        commonImageLoaderListener.onImageLoaded(imageUrl);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }
}
