/*
 * Single-method callback that receives an int code and an untyped object.
 */
package com.misadex;

public interface EventCallback {
    void onEvent(int what, Object obj);
}
