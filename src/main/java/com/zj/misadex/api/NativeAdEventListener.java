/*
 * Exposure and click events for the views a host binds through bindViewForInteraction.
 */
package com.zj.misadex.api;

public interface NativeAdEventListener {
    void onAdExposed();
    void onAdClicked();
}
