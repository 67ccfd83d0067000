/*
 * Immutable model of a gradient fill shape holding the gradient type, fill rule, animatable
 * properties, name and hidden flag. When toContent is called with a host and layer, it turns
 * itself into a drawable GradientFillDrawContent. The getters only expose the stored fields, so
 * all drawing logic lives in the draw content that receives this object.
 */
package com.misadex;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;

public class GradientFillContent implements ContentDefinition {
    /**
     * Every field is final and set once in the constructor, so one instance can back several draw
     * contents without changing.
     */
    public final GradientType gradientType;
    public final Path.FillType fillType;
    public final AnimatableGradient startPoint;
    public final AnimatableInteger endPoint;
    public final AnimatablePosition colorStops;
    public final AnimatablePosition opacityStops;
    public final String name;
    /**
     * The flag is only stored here; acting on it is up to whoever reads isHidden.
     */
    public final boolean hidden;

    public GradientFillContent(String name, GradientType gradientType, Path.FillType fillType, AnimatableGradient startPoint, AnimatableInteger endPoint, AnimatablePosition colorStops, AnimatablePosition opacityStops, AnimatableNumber highlightLength, AnimatableNumber highlightAngle, boolean hidden) {
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.colorStops = colorStops;
        this.opacityStops = opacityStops;
        this.name = name;
        this.hidden = hidden;
    }

    public AnimatablePosition getOpacityStops() {
        return opacityStops;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public AnimatableGradient getStartPoint() {
        return startPoint;
    }

    public GradientType getGradientType() {
        return gradientType;
    }

    @Override
    public DrawContent toContent(AnimationHost lottieDrawable, LayerModel layer) {
        // A new draw object is built on each call and given this model itself, so every result
        // reads the same property objects.
        return new GradientFillDrawContent(lottieDrawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public AnimatableInteger getEndPoint() {
        return endPoint;
    }

    public AnimatablePosition getColorStops() {
        return colorStops;
    }

    public boolean isHidden() {
        return hidden;
    }
}
