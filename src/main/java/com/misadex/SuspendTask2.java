package com.misadex;

public abstract class SuspendTask2 implements SuspendAction<Object> {
   /**
    * Subclasses implement invoke, which receives a value and a continuation.
    */
   @Override
   public abstract Object invoke(Object value, Continuation continuation);
}
