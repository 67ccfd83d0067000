/*
 * Receives the ZjAdError, a code and message, for a v1 news ad.
 */
package com.zj.zjsdk.ad;

public interface ZjNewsListener {

    void onZjAdError(ZjAdError zjAdError);
}
