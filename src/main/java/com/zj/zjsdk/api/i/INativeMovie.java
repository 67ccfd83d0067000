/*
 * The v1 object AdApi.nativeMovie returns, which is null by default.
 */
package com.zj.zjsdk.api.i;

public interface INativeMovie {

    void loadAd(int value, boolean enabled);
    void onDestroy();
}
