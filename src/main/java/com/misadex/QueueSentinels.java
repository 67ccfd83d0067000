/*
 * Holds named Symbol instances that serve as distinct marker objects for offer, poll, enqueue,
 * close and send outcomes; nullValue is typed Symbol and the rest Object.
 */
package com.misadex;

import kotlinx.coroutines.internal.Symbol;

public final class QueueSentinels {

  public static final Object offerSuccess = new Symbol("OFFER_SUCCESS");
  public static final Object offerFailed = new Symbol("OFFER_FAILED");
  public static final Object pollFailed = new Symbol("POLL_FAILED");
  public static final Object enqueueFailed = new Symbol("ENQUEUE_FAILED");

  static {
    // Creates a SELECT_STARTED symbol without keeping a reference to it.
    new Symbol("SELECT_STARTED");
  }

  public static final Symbol nullValue = new Symbol("NULL_VALUE");
  public static final Object closeResumed = new Symbol("CLOSE_RESUMED");
  public static final Object sendResumed = new Symbol("SEND_RESUMED");
  public static final Object onCloseHandlerInvoked = new Symbol("ON_CLOSE_HANDLER_INVOKED");
}
