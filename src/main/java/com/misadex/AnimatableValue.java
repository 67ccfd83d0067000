/*
 * Supplies a value's animation, whether it is static, and its keyframes.
 */
package com.misadex;

import java.util.List;

public interface AnimatableValue<K, A> {
    ValueAnimation<K, A> getAnimation();

    boolean isStatic();

    List<Keyframe2<K>> getKeyframes();
}
