/*
 * Two-receiver property callable as a two-argument function, exposing a matching getter and its
 * delegate.
 */
package com.misadex;

import kotlin.jvm.functions.Function2;

public interface Property2<D, E, R> extends Property<R>, Function2<D, E, R> {
    Property2.Getter<D, E, R> getGetter();

    Object getDelegate(D receiver1, E receiver2);

    interface Getter<D, E, R> extends Property.Getter<R>, Function2<D, E, R> {}
}
