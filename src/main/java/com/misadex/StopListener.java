/*
 * Callback with a single no-argument method, onStop.
 */
package com.misadex;

public interface StopListener {
    void onStop();
}
