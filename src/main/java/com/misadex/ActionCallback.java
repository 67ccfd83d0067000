/*
 * A callback interface with one method, onFinish, which takes and returns nothing.
 */
package com.misadex;

public interface ActionCallback {

    void onFinish();
}
