/*
 * Thin wrappers that hand image loading into an ImageView to IPDGlideHelper, in plain or
 * center-crop mode. One variant reports the outcome through ImageLoadCallback. These methods take
 * the URL before the view, while the helper takes the view first.
 */
package com.zj.zjsdkplug.internal.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garlaren.dsp.open.IPDGlideHelper;

public class ImageLoader2 {


    /**
     * 加载图片（普通模式）
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        IPDGlideHelper.loadImage(context, imageView, url);
    }

    /**
     * 加载图片（中心裁剪）
     */
    public static void loadImageCenterCrop(Context ctx, String url, ImageView img) {
        IPDGlideHelper.loadImageCenterCrop(ctx, img, url);
    }

    /**
     * 加载图片
     */
    public static void loadImageWithCallback(Context ctx, String url, ImageView img, ImageLoadCallback cb) {
        // cb must be non-null. It is called from the helper's listener for both outcomes.
        IPDGlideHelper.loadImage(ctx, img, url, new IPDGlideHelper.RequestListener() {
            @Override
            public void onLoadFailed(Exception e) {
                String errorMsg = null;
                // getMessage is guarded because e may be null.
                try {
                    errorMsg = e.getMessage();
                } catch (Throwable t) {}
                // Falls back to the exception's simple class name, or to "unknown error" when e
                // itself is null. For example, an IOException without a message is reported as
                // "IOException".
                if (TextUtils.isEmpty(errorMsg)) {
                    if (e != null) {
                        errorMsg = e.getClass().getSimpleName();
                    } else {
                        errorMsg = "unknown error";
                    }
                }
                cb.onLoadFailed2(e, errorMsg);
            }

            @Override
            public void onResourceReady() {
                cb.onResourceReady();
            }
        });
    }

    /**
     * 图片加载回调接口
     */
    public interface ImageLoadCallback {
        void onLoadFailed2(Exception error, String errorMsg);

        void onResourceReady();
    }
}
