/*
 * Abstract SuspendChain whose collect, taking a collector and a continuation, subclasses supply.
 */
package com.misadex;

public abstract class SuspendAction2 implements SuspendChain {
   @Override
   public abstract Object collect(Continuation2 collector, Continuation continuation);
}
