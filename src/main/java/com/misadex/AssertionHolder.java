/*
 * Exposes, once at class load, whether Java assertions are enabled for this class.
 */
package com.misadex;

public final class AssertionHolder {
  public static final boolean ASSERTIONS_ENABLED = AssertionHolder.class.desiredAssertionStatus();
}
