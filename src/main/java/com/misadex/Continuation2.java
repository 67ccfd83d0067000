/*
 * Receives a result later, either as a value or a throwable.
 */
package com.misadex;

public interface Continuation2<T> {
   CoroutineContext2 getContext();

   void resume(T value);

   void resumeWithException(Throwable exception);
}
