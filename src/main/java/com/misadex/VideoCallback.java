package com.misadex;

/**
 * Callback of a view's action: what happened (a code) and its data.
 */
public interface VideoCallback {
    void onCallback(int code, Object data);
}
