package com.misadex;

public final class SuspendFlowImpl implements SuspendFlow {

   @Override
   public Object collect(SuspendAction action, SuspendContinuation continuation) {
      return null;
   }
}
