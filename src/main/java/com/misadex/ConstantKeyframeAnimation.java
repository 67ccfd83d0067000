/*
 * Animation with an empty keyframe list whose value always comes from its ValueCallback3. The
 * callback receives the static value as both start and end values, along with the current
 * progress. The end progress is fixed at 1.
 */
package com.misadex;

import androidx.annotation.Nullable;

import java.util.Collections;

public class ConstantKeyframeAnimation<K, A> extends ValueAnimation<K, A> {

    public final A staticValue;

    public ConstantKeyframeAnimation(ValueCallback3<A> valueCallback) {
        // Without a static value, the callback receives null for both ends.
        this(valueCallback, null);
    }

    public ConstantKeyframeAnimation(ValueCallback3<A> valueCallback, @Nullable A staticValue) {
        super(Collections.<Keyframe2<K>>emptyList());
        setValueCallback(valueCallback);
        this.staticValue = staticValue;
    }

    @Override
    public A getValue() {
        // Both leading arguments are 0 and all three progress arguments are the same value. The
        // callback is dereferenced without a check, so one must be set before a value is read.
        return valueCallback.getValueAt(0f, 0f, staticValue, staticValue, getProgress(), getProgress(), getProgress());
    }

    @Override
    public float getEndProgress() {
        return 1f;
    }

    @Override
    public A computeValue(Keyframe2<K> keyframe, float keyframeProgress) {
        // The keyframe and its progress are ignored; every value request is routed through
        // getValue.
        return getValue();
    }

    @Override
    public void notifyListeners() {
        // Listeners are notified only once a callback exists, since no value can be produced
        // without one.
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }
}
