/*
 * Holds an animatable property's list of keyframes and exposes it through AnimatableValues; the
 * second constructor wraps one fixed value as a single keyframe. Subclasses decide how values are
 * produced.
 */
package com.misadex;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseKeyframeValues<V, O> implements AnimatableValues<V, O> {
    public final List<Keyframe2<V>> keyframes;

    public BaseKeyframeValues(List<Keyframe2<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public BaseKeyframeValues(V identityObject) {
        this(Collections.singletonList(new Keyframe2<>(identityObject)));
    }

    @Override
    public List<Keyframe2<V>> getValues() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list counts as static. So does a lone keyframe without an interpolator, because
        // nothing can change over time.
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && this.keyframes.get(0).hasNoInterpolator());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(this.keyframes.toArray()));
        }
        return sb.toString();
    }
}
