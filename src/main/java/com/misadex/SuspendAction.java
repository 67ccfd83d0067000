package com.misadex;

import kotlin.Unit;

/**
 * A suspending action that receives a value of type T.
 */
public interface SuspendAction<T> {
  /**
   * A continuation-passing form: the completion continuation is the extra last argument and the
   * result may be a suspension marker.
   */
  Object invoke(T value, Continuation<? super Unit> $completion);
}
