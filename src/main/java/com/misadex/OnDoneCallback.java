/*
 * Single-method callback whose onDone takes no arguments and returns nothing.
 */
package com.misadex;

/**
 * 完成时的回调。
 */
public interface OnDoneCallback {
    void onDone();
}
