package com.misadex;

public abstract class SuspendHandler implements Continuation2 {
   /**
    * Subclasses implement handle, which receives a value and a continuation.
    */
   @Override
   public abstract Object handle(Object value, Continuation continuation);
}
