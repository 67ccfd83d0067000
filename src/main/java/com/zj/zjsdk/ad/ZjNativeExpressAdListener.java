/*
 * Receives the ZjAdError, a code and message, for a v1 native express ad.
 */
package com.zj.zjsdk.ad;

public interface ZjNativeExpressAdListener {

    void onZjAdError(ZjAdError zjAdError);
}
