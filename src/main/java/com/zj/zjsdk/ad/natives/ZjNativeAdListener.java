/*
 * Receives the ZjAdError, a code and message, for a v1 native ad.
 */
package com.zj.zjsdk.ad.natives;
import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeAdListener {

    void onZjAdError(ZjAdError zjAdError);
}
