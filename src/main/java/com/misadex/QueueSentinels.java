package com.misadex;

/**
 * Each constant is a distinct instance, so it can be told apart by reference from real elements
 * and from the others.
 */
public final class QueueSentinels {

  public static final Object offerSuccess = new Sentinel("OFFER_SUCCESS");
  public static final Object offerFailed = new Sentinel("OFFER_FAILED");
  public static final Object pollFailed = new Sentinel("POLL_FAILED");
  public static final Object enqueueFailed = new Sentinel("ENQUEUE_FAILED");

  static {
    new Sentinel("SELECT_STARTED");
  }

  public static final Sentinel nullValue = new Sentinel("NULL_VALUE");
  public static final Object closeResumed = new Sentinel("CLOSE_RESUMED");
  public static final Object sendResumed = new Sentinel("SEND_RESUMED");
  public static final Object onCloseHandlerInvoked = new Sentinel("ON_CLOSE_HANDLER_INVOKED");
}
