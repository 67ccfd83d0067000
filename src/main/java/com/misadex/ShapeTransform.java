/*
 * Immutable holder of a shape transform's optional animatable parts: anchor, position or separate
 * x and y, scale, rotation, opacity and two skew values. ContentGroup takes the first one among a
 * group's items and turns it into a TransformAnimator through createAnimation. create returns
 * null, so the item never becomes a content node.
 */
package com.misadex;

import android.graphics.PointF;

import androidx.annotation.Nullable;

public class ShapeTransform implements AdViewFactory2 {
    @Nullable
    public final IntegerValueAnimation2 opacity;
    @Nullable
    public final PointKeyframeList anchor;
    @Nullable
    public final AnimatableValue<PointF, PointF> position;
    @Nullable
    public final FloatValueAnimation positionX;
    @Nullable
    public final FloatValueAnimation positionY;
    @Nullable
    public final AnimatablePathValue scale;
    @Nullable
    public final FloatValueAnimation skew;
    @Nullable
    public final FloatValueAnimation skewAngle;

    @Nullable
    public FloatValueAnimation getPositionX() {
        return this.positionX;
    }

    @Nullable
    public FloatValueAnimation getPositionY() {
        return this.positionY;
    }

    @Nullable
    public FloatValueAnimation getSkew() {
        return this.skew;
    }

    @Nullable
    public FloatValueAnimation getSkewAngle() {
        return this.skewAngle;
    }

    @Nullable
    public AnimatableValue<PointF, PointF> getPosition() {
        return this.position;
    }

    @Nullable
    public AnimatablePathValue getScale() {
        return this.scale;
    }

    @Nullable
    public PointKeyframeList getAnchor() {
        return this.anchor;
    }

    @Nullable
    public FloatValueAnimation getRotation() {
        return rotation;
    }

    @Nullable
    public IntegerValueAnimation2 getOpacity() {
        return this.opacity;
    }

    @Nullable
    public final FloatValueAnimation rotation;

    /**
     * Leaves every part null.
     */
    public ShapeTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Builds a new TransformAnimator on each call, so repeated calls give separate animators.
     */
    public TransformAnimator createAnimation() {
        return new TransformAnimator(this);
    }

    /**
     * Returns null, so ContentGroup.createContents drops this item instead of adding it to the
     * children.
     */
    @Override
    @Nullable
    public TreeNode create(DrawableHost lottieDrawable, BaseLayer baseLayer) {
        return null;
    }

    /**
     * Arguments come in a different order from the getters: anchor, position, scale, rotation,
     * opacity, skew, skewAngle, then positionX and positionY. Swapping two FloatValueAnimation
     * arguments still compiles.
     */
    public ShapeTransform(@Nullable PointKeyframeList anchor, @Nullable AnimatableValue<PointF, PointF> position, @Nullable AnimatablePathValue scale, @Nullable FloatValueAnimation rotation, @Nullable IntegerValueAnimation2 opacity, @Nullable FloatValueAnimation skew, @Nullable FloatValueAnimation skewAngle, @Nullable FloatValueAnimation positionX, @Nullable FloatValueAnimation positionY) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.positionX = positionX;
        this.positionY = positionY;
    }
}
