/*
 * Image-load callback that shows a blurred copy of a loaded bitmap in one ImageView,
 * center-cropped at 0.6 alpha. If blurring or setting the image throws, the unblurred bitmap is
 * shown at the same alpha when both bitmap and view exist. A failed load changes nothing.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Image callback that shows a blurred copy of the loaded bitmap.
 */

public final class BlurImageTarget implements ImageCallback {

    public final Host host;
    public final ImageView imageView;   // 界面的控件

    public BlurImageTarget(Host host, ImageView imageView) {
        this.host = host;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadFailed() {

    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        Bitmap bitmapNew;
        try {
            // The blur needs a Context, taken from host on each call, and uses a fixed radius
            // argument of 20f.
            bitmapNew = BlurUtil.blur(host.getContext(), bitmap, 20f);
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.imageView.setImageBitmap(bitmapNew);
            this.imageView.setAlpha(0.6f);
        } catch (Throwable e) {
            // 模糊失败时直接显示原图
            if (bitmap != null && this.imageView != null) {
                this.imageView.setImageBitmap(bitmap);
                this.imageView.setAlpha(0.6f);
            }
        }
    }
}
