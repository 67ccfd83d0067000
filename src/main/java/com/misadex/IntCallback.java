/*
 * Callback that delivers one int result to its caller.
 */
package com.misadex;

public interface IntCallback {
    void onResult(int result);
}
