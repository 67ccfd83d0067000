/*
 * Implements SuspendFlow and exposes, as public fields, two arrays of source flows, a two-argument
 * function and a four-argument function.
 */
package com.misadex;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class CombinedSuspendFlow implements SuspendFlow {
    public SuspendFlow[] children;
    public Function2 callback;

  public SuspendFlow[] flows;
  public Function4 transform;

  @Override
  public Object collect(SuspendAction collector, Continuation continuation) {
    return null;
  }
}
