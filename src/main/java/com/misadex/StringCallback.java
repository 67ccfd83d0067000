/*
 * Callback that receives a single String result.
 */
package com.misadex;

public interface StringCallback {
    void onResult(String t);
}
