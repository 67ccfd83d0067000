package com.misadex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.View;

/**
 * The resource helpers of ResourceUtils, with the bitmap, resources and text-baseline forms some
 * views call.
 */
public class ResourceUtil extends ResourceUtils {

    public static Resources getResources() {
        return AppEnv.appContext.getResources();
    }

    public static Bitmap getBitmap(int resId) {
        // Each call decodes a new bitmap, with no caching, and gives null when the resource cannot
        // be decoded.
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    /**
     * The baseline that centres the paint's text vertically in the view's padded area.
     */
    public static float getCenterTextBaseline(View view, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int top = view.getPaddingTop();
        // Before layout the height is 0, so the content height can come out negative.
        int contentHeight = view.getHeight() - top - view.getPaddingBottom();
        // For example, paddingTop 10, height 110, paddingBottom 0, ascent -30 and descent 10 give
        // 10 + 50 + 10 = 70.
        return top + contentHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
    }
}
