/*
 * Listener for close and finish events, errors, incoming URL, title and message strings, and
 * visibility changes.
 */
package com.misadex;

public interface PlaybackCallback {

    void onClose();

    void onError(String message);

    void finish();

    void onUrl(String url);

    void onTitle(String string);

    void onMessage(String string);

    void onHide();

    void onShow();
}
