/*
 * Callback that receives one boolean result.
 */
package com.misadex;

public interface BooleanCallback2 {
    void onResult(boolean value);
}
