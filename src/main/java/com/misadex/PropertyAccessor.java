package com.misadex;

import kotlin.jvm.functions.Function1;

/**
 * Combines a value provider with a Kotlin one-argument function from receiver T to value R, and
 * exposes a getter and a delegate lookup for a receiver.
 */
public interface PropertyAccessor<T, R> extends ValueProvider<R>, Function1<T, R> {

  PropertyAccessor.Getter<T, R> getGetter();

  Object getDelegate(T thisRef);

  public interface Getter<T, R> extends ValueProvider.ValueGetter<R>, Function1<T, R> {
  }
}
