/*
 * Callback told of a status change as a flag plus an int value.
 */
package com.misadex;

public interface StatusCallback {
    void onStatusChanged(boolean flag, int value);
}
