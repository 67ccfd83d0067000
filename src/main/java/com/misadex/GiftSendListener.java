/*
 * Reports how a gift send ended: failure with a code and message, or success.
 */
package com.misadex;

public interface GiftSendListener {
    void onFailed(int errorCode, String message);

    void onSuccess();
}
