/*
 * Joins PropertyAccessor and ValueProvider and hands out a Setter, which is a Function2 returning
 * Unit.
 */
package com.misadex;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface PropertyBinding extends PropertyAccessor, ValueProvider {
    Setter getSetter();

    public interface Setter<T, R> extends ReflectFunction<R>, Function2<T, R, Unit> {
    }
}
