/*
 * Draws a solid layer: the rectangle from the origin to (o(), n()) of the layer model, filled with
 * the value m() as paint color and mapped through the parent matrix. Its alpha multiplies the
 * color's own alpha, the transform opacity percentage and the parent alpha. A color filter can be
 * set through the value-callback mechanism with the EMPTY_COLOR_FILTER property.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.layer.Layer;

public class ColorLayerAnimation extends BaseLayer {

    public final RectF            rect;
    public final Paint            paint;
    public final float[]          points;
    public final Path             path2;
    public final Layer            colorLayerModel;
    @Nullable
    public        ValueAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ColorLayerAnimation(DrawableHost lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        this.rect = new RectF();
        this.paint = new LayerPaint();
        this.points = new float[8];
        this.path2 = new Path();
        this.colorLayerModel = layerModel;
        // Alpha starts at 0; drawLayer sets it again on every frame.
        this.paint.setAlpha(0);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(layerModel.m());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Whatever the base wrote into outBounds is replaced by this rectangle mapped through
        // boundsMatrix.
        this.rect.set(0.0F, 0.0F, this.colorLayerModel.o(), this.colorLayerModel.n());
        this.boundsMatrix.mapRect(this.rect);
        outBounds.set(this.rect);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
        super.addValueCallback(property, callback);
        // Only this property is handled here: a null callback clears the filter, and any other
        // callback becomes a constant animation.
        if (property == AnimConstants.EMPTY_COLOR_FILTER) {
            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new ConstantKeyframeAnimation<>(callback);
            }
        }

    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int color = this.colorLayerModel.m();
        int alpha = Color.alpha(color);
        // A color with alpha 0 draws nothing, whatever the opacity.
        if (alpha != 0) {
            float alphaMultiplier = 1.0F;

            alphaMultiplier *= (float) alpha / 255.0F;
            // A missing opacity counts as 100 percent.
            alphaMultiplier *= (float) (this.transform.getOpacity() == null ? 100 : (Integer) this.transform.getOpacity().getValue());
            alphaMultiplier /= 100.0F;
            // Color alpha 128, opacity 50 and parent alpha 255 give 128/255 × 50/100 ≈ 0.251, so a
            // composite alpha of about 64.
            int compositeAlpha = (int) ((float) parentAlpha / 255.0F * alphaMultiplier * 255.0F);
            this.paint.setAlpha(compositeAlpha);
            if (this.colorFilterAnimation != null) {
                this.paint.setColorFilter(this.colorFilterAnimation.getValue());
            }

            if (compositeAlpha > 0) {
                // All four corners are mapped one by one so a rotated or skewed matrix draws the
                // true quadrilateral rather than an axis-aligned box.
                this.points[0] = 0.0F;
                this.points[1] = 0.0F;
                this.points[2] = this.colorLayerModel.o();
                this.points[3] = 0.0F;
                this.points[4] = this.colorLayerModel.o();
                this.points[5] = this.colorLayerModel.n();
                this.points[6] = 0.0F;
                this.points[7] = this.colorLayerModel.n();
                parentMatrix.mapPoints(this.points);
                // Reset keeps the previous frame's outline from piling up in the path.
                this.path2.reset();
                this.path2.moveTo(this.points[0], this.points[1]);
                this.path2.lineTo(this.points[2], this.points[3]);
                this.path2.lineTo(this.points[4], this.points[5]);
                this.path2.lineTo(this.points[6], this.points[7]);
                this.path2.lineTo(this.points[0], this.points[1]);
                this.path2.close();
                canvas.drawPath(this.path2, this.paint);
            }
        }
    }


}
