/*
 * Callback with one no-argument method that signals an action has finished.
 */
package com.misadex;

/**
 * 完成回调
 */
public interface ActionCallback2 {
    void onComplete();

}
