package com.misadex;

/**
 * Result of sending an accost gift through GiftAccostSender.
 */
public interface SendGiftCallback {
    void onSuccess(Object data);

    /**
     * onFailed carries a code and text; onSuccess gets the answer untyped.
     */
    void onFailed(int code, String message);
}
