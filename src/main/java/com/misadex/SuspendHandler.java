package com.misadex;

public abstract class SuspendHandler implements SuspendAction {
   /**
    * Subclasses implement invoke, which receives a value and a continuation.
    */
   @Override
   public abstract Object invoke(Object value, Continuation continuation);
}
