/*
 * Fixes both type parameters of ValueAnimation to T, forwarding keyframes unchanged.
 */
package com.misadex;

import java.util.List;

public abstract class BaseGroupAdapter<T> extends ValueAnimation<T, T> {

    public BaseGroupAdapter(List<? extends Keyframe2<T>> keyframes) {
        super(keyframes);
    }

}
