/*
 * Displays a bitmap through an image matrix built from two parts. displayMatrix is recomputed on
 * every layout to rotate, scale and center the bitmap in the view, and supportMatrix is a further
 * transform applied after it. Bitmaps go through setBitmapInternal, which records the bitmap and
 * its rotation in a BitmapState and hands the replaced bitmap to an optional recycler. A pending
 * runnable, if set, runs once on the next layout. MatrixTransformAnimation scales a transformation
 * from 1 to the ratio of two matrices' X scales.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.misadex.BitmapState;

/**
 * Description: 图片缩放
 */
public class ImageViewTouch extends ImageView {
    public Matrix     displayMatrix = new Matrix();
    public Matrix     supportMatrix = new Matrix();
    public final Matrix imageViewMatrix = new Matrix();
    /**
     * Scratch array reused by every getMatrixValue call, so each call overwrites the previous
     * values.
     */
    public final float[] matrixValues = new float[9];

    public final BitmapState bitmapState = new BitmapState(null);
    public Runnable  pendingRunnable;

    /**
     * Optional; when it is null, a replaced bitmap is only dropped from the state.
     */
    public BitmapRecycler recycler;

    public ImageViewTouch(Context context) {
        super(context);
        new Handler();
        pendingRunnable = null;
        initScaleType();
    }

    public ImageViewTouch(Context context, AttributeSet attr) {
        super(context, attr);
        new Handler();
        pendingRunnable = null;
        initScaleType();
    }

    public static interface BitmapRecycler {
        public abstract void recycle(Bitmap bitmap);
    }

    /**
     * The MATRIX scale type is needed for ImageView to use the matrix passed to setImageMatrix.
     */
    public final void initScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Scales by the smaller of the width and height ratios, each capped at 3, then centers the
     * result. For example, a 400x200 bitmap in a 1000x1000 view gets min(2.5, 3) = 2.5 and shifts
     * by (0, 250). The view has to be laid out first, because its width and height are read here.
     */
    public final void fitBitmap(BitmapState state, Matrix fitMatrix) {
        float width = getWidth();
        float height = getHeight();
        float imageWidth = state.getWidth();
        float imageHeight = state.getHeight();

        fitMatrix.reset();

        float scale = Math.min(Math.min(width / imageWidth, 3.0F), Math.min(height / imageHeight, 3.0F));

        // postConcat order applies the rotation first, then the scale, then the centering shift.
        fitMatrix.postConcat(state.getRotationMatrix());
        fitMatrix.postScale(scale, scale);
        fitMatrix.postTranslate((width - scale * imageWidth) / 2.0F, (height - scale * imageHeight) / 2.0F);
    }

    /**
     * 获取ImageViewMatrix
     */
    public Matrix getImageViewMatrix() {
        // The result is built into the reused imageViewMatrix field, so the returned object
        // changes on the next call.
        this.imageViewMatrix.set(this.displayMatrix);
        this.imageViewMatrix.postConcat(this.supportMatrix);
        return this.imageViewMatrix;
    }

    /**
     * 获取Matrix的X方向缩放倍数
     */
    public float getMatrixScaleX(Matrix m1) {
        return getMatrixValue(m1, Matrix.MSCALE_X);
    }

    /**
     * 获取Matrix指定位置的值
     */
    public float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[valueIndex];
    }

    /**
     * 获取图片缩放的比例
     */
    public float getScale() {
        // Reads only supportMatrix, so the fit scale in displayMatrix is excluded; an identity
        // supportMatrix reports 1.
        return getMatrixScaleX(this.supportMatrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The field is cleared before the runnable runs, so a layout that the runnable triggers
        // does not run it again.
        if (pendingRunnable != null) {
            Runnable r = pendingRunnable;
            pendingRunnable = null;
            r.run();
        }
        // Refitting on every layout keeps the image centered after the view changes size.
        if (bitmapState.getBitmap() != null) {
            fitBitmap(bitmapState, displayMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public final void setBitmapInternal(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);

        Drawable d = getDrawable();
        if (d != null) d.setDither(true);

        Bitmap old = this.bitmapState.getBitmap();
        this.bitmapState.setBitmap(bitmap);
        this.bitmapState.setRotation(rotation);
        // The old bitmap is recycled only after the new one is displayed and stored, and never
        // when the same bitmap is set again.
        if ((old != null) && (old != bitmap) && (this.recycler != null))
            this.recycler.recycle(old);
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        // A plain setImageBitmap call is treated as having no rotation.
        setBitmapInternal(bitmap, 0);
    }

    public void setRecycler(BitmapRecycler recycler) {
        this.recycler = recycler;
    }

    public class MatrixTransformAnimation extends Animation {
        public Matrix mFrom;
        public Matrix mTo;

        public MatrixTransformAnimation(Matrix mFrom, Matrix mTo)
        {
            this.mFrom = mFrom;
            this.mTo = mTo;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t)
        {
            Matrix m = t.getMatrix();
            // Index 0 is MSCALE_X. The ratio is interpolated from 1 to the target over the animation.
            float ratio = getMatrixValue(this.mTo, 0) / getMatrixValue(this.mFrom, 0);
            // At interpolatedTime 0 the scale is 1, and at 1 it equals the ratio; going from scale
            // 2 to 3 ends at 1.5. setScale replaces whatever the transformation matrix held.
            float scale = 1.0F + (ratio - 1.0F) * interpolatedTime;
            m.setScale(scale, scale);
        }
    }
}
