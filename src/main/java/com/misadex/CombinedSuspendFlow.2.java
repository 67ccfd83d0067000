package com.misadex;

import kotlin.jvm.functions.Function4;

/**
 * Flow holding several source flows and a function that combines their values.
 */
public final class CombinedSuspendFlow implements SuspendFlow {
  public SuspendFlow[] flows;
  public Function4 transform;

  /**
   * Keeps the sources and combining function, but collect does nothing and returns null.
   */
  @Override
  public Object collect(SuspendAction collector, SuspendContinuation continuation) {
    return null;
  }
}
