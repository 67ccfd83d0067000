/*
 * Keyframe animation over ColorValue. It blends each keyframe's start and end values into one
 * reused result object.
 */
package com.misadex;

import java.util.List;

public class ColorValueAnimation extends BaseGroupAdapter<ColorValue> {

    public final ColorValue colorResult;

    public ColorValueAnimation(List<Keyframe2<ColorValue>> keyframes) {
        super(keyframes);
        ColorValue initialColorValue = keyframes.get(0).startValue;
        // The result is sized from the first keyframe's start value, or to 0 when that value is
        // null. The keyframe list must not be empty.
        int length = initialColorValue == null ? 0 : initialColorValue.getSize();
        colorResult = new ColorValue(new float[length], new int[length]);
    }

    @Override
    public ColorValue interpolate(Keyframe2<ColorValue> keyframe, float keyframeProgress) {
        // Every call returns the same colorResult instance, so an earlier result changes when
        // interpolate runs again.
        colorResult.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return colorResult;
    }
}
