/*
 * Callback with a single method that receives a CodecState.
 */
package com.misadex;

public interface ResultCallback9 {
    void onResult(CodecState codecState);
}
