/*
 * A flow whose collect never calls the action and returns null.
 */
package com.misadex;

public final class SuspendFlowImpl implements SuspendFlow {

   @Override
   public Object collect(SuspendAction action, Continuation continuation) {
      return null;
   }
}
