/*
 * Receives the ZjAdError, a code and message, for a v1 mini program ad.
 */
package com.zj.zjsdk.ad;

public interface ZjMiniListener {

    void onZjAdError(ZjAdError zjAdError);
}
