/*
 * Holds four nullable values: two IntegerKeyframeAnimation2 instances and two FloatValueAnimation
 * instances. They are set once by the constructor and exposed as public final fields. No checks
 * are made, so any of them may be null and users must test before reading.
 */
package com.misadex;

import androidx.annotation.Nullable;

public class LayerPair {
    @Nullable
    public final IntegerKeyframeAnimation2 firstLayer;
    @Nullable
    public final IntegerKeyframeAnimation2 secondLayer;
    @Nullable
    public final FloatValueAnimation firstTransform;
    @Nullable
    public final FloatValueAnimation secondTransform;

    public LayerPair(@Nullable IntegerKeyframeAnimation2 firstLayer, @Nullable IntegerKeyframeAnimation2 secondLayer, @Nullable FloatValueAnimation firstTransform, @Nullable FloatValueAnimation secondTransform) {
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
        this.firstTransform = firstTransform;
        this.secondTransform = secondTransform;
    }
}
