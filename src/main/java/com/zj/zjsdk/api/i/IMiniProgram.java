/*
 * The v1 object AdApi.miniProgram returns, which is null by default.
 */
package com.zj.zjsdk.api.i;

public interface IMiniProgram {

    void loadAd();
}
