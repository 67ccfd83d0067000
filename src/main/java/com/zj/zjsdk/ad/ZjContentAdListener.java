/*
 * Receives the ZjAdError, a code and message, for a v1 content ad.
 */
package com.zj.zjsdk.ad;

public interface ZjContentAdListener {

    void onZjAdError(ZjAdError zjAdError);
}
