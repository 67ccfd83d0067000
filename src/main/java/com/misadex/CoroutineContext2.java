/*
 * Interface shaped like a keyed context: elements are looked up by a typed key, folded over with
 * an accumulator, or removed by key. Each element is itself a context that exposes its own key.
 */
package com.misadex;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext2 {

  <E extends CoroutineContext2.Element2> E get(Key2<E> key);

  <R> R fold(R initial, Function2<? super R, ? super Element2, ? extends R> operation);

  CoroutineContext2 minusKey(Key2<?> key);

  public interface Element2 extends CoroutineContext2 {
    Key2<?> getKey();

    @Override
    <E extends Element2> E get(Key2<E> key);
  }

  /**
   * Has no members and only ties a key to the element type that get returns.
   */
  public interface Key2<E extends Element2> {
  }


}
