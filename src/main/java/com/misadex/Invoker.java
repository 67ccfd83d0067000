/*
 * Abstract SuspendFlow base that leaves collect entirely to subclasses.
 */
package com.misadex;

public abstract class Invoker implements SuspendFlow {
   public Invoker() {
   }

   @Override
   public abstract Object collect(SuspendAction action, Continuation continuation);

}
