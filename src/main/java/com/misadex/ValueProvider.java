/*
 * Callable value type that also reports lateinit and const status.
 */
package com.misadex;

import kotlin.reflect.KFunction;

public interface ValueProvider<R> extends KCallable<R> {
      boolean isLateinit();

      boolean isConst();


   public interface ValueGetter extends KFunction {
   }
}
