package com.misadex;

public final class StubSuspendFlow implements SuspendFlow {

  /**
   * Emits nothing and returns null at once.
   */
  @Override
  public Object collect(SuspendAction collector, Continuation continuation) {
    return null;
  }
}
