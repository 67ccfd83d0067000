package com.obdario.control.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows one bitmap through a matrix: the bitmap is fitted into the view (scale
 * 1), and the pan and zoom of the user sit on top of that fit. Zooming keeps the image centred
 * where it is smaller than the view and keeps its edges on the view's edges where it is larger.
 */
public class ImageViewTouchBase extends ImageView {

    /** The bitmap the view shows. */
    public static class DisplayedBitmap {
        public Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public final DisplayedBitmap bitmapDisplayed = new DisplayedBitmap();
    /** Fits the bitmap into the view. */
    public final Matrix baseMatrix = new Matrix();
    /** The user's pan and zoom on top of the fit. */
    public final Matrix suppMatrix = new Matrix();
    public final Matrix displayMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public float maxZoom = 3F;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        bitmapDisplayed.bitmap = bitmap;
        // A new bitmap drops the previous pan and zoom.
        suppMatrix.reset();
        fitToView();
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the fit is redone on layout; the user's zoom in suppMatrix is kept.
        if (bitmapDisplayed.getBitmap() != null) {
            fitToView();
            setImageMatrix(getImageViewMatrix());
        }
    }

    public final void fitToView() {
        baseMatrix.reset();
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Before layout the size is 0 and the base matrix stays identity; onLayout fits again once
        // the size is known.
        if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The fit is the smallest of the width ratio, the height ratio and maxZoom, so a small
        // bitmap is never enlarged past maxZoom. Example: view 1080x1920, bitmap 540x480 gives
        // 2.0, 4.0 and 3, so the scale is 2.0.
        float scale = Math.min(Math.min(viewWidth / bitmap.getWidth(), maxZoom), Math.min(viewHeight / bitmap.getHeight(), maxZoom));
        baseMatrix.postScale(scale, scale);
        // This centres the scaled bitmap. With the example above it is 1080x960, so the shift is
        // (0, 480).
        baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * scale) / 2F, (viewHeight - bitmap.getHeight() * scale) / 2F);
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // Base first, then supp, so the user's pan and zoom act in view coordinates on the fitted
        // image.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The zoom on top of the fit: 1 when the image is fitted into the view. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    public void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.min(scale, maxZoom);
        // postScale multiplies, so the ratio to the current scale is applied. Example: at 2,
        // zooming to 3 gives a delta of 1.5. getScale reads MSCALE_X only, which holds as long as
        // suppMatrix has no rotation or skew.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Zooming around a point can leave gaps at the edges; this re-centres or re-snaps them.
        center(true, true);
    }

    /** Zooms to scale around the point step by step over durationMs. */
    public void animateZoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        final float startScale = getScale();
        final float perMs = (scale - startScale) / durationMs;
        final long startTime = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Elapsed is capped at durationMs so the last step lands exactly on scale, and the
                // reposting stops.
                float elapsed = Math.min(durationMs, SystemClock.uptimeMillis() - startTime);
                zoomTo(startScale + perMs * elapsed, centerX, centerY);
                if (elapsed < durationMs) {
                    handler.post(this);
                }
            }
        });
    }

    public void center(boolean horizontal, boolean vertical) {
        Bitmap bitmap = bitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                // If the image is smaller than the view it is centred; if larger, any gap at one
                // edge is closed by moving that edge to the view's edge.
                deltaY = (viewHeight - rect.height()) / 2F - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2F - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }
}
