package com.misadex;

/**
 * A long-running request (such as a video cut) that reports its end through a Callback.
 */
public interface DataRequest {

    /** Told once the request ends: success or not, and the error text of a failure. */
    interface Callback {
        void onStateChanged(boolean success);

        void onError(String errorMsg);
    }
}
