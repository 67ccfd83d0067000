/*
 * The v1 object AdApi's three-argument nativeAd returns, null by default.
 */
package com.zj.zjsdk.api.i;

public interface INative {

    void loadAd(boolean enabled);
    void loadAdList(int value, boolean enabled);
}
