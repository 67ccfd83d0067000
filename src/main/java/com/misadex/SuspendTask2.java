package com.misadex;

public abstract class SuspendTask2 implements Continuation2<Object> {
   /**
    * Subclasses implement handle, which receives a value and a continuation.
    */
   @Override
   public abstract Object handle(Object value, Continuation continuation);
}
