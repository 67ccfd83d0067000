/*
 * Receives the list of native ads loaded through AdApi's six-argument nativeAd, or an error.
 */
package com.zj.zjsdk.api.v2.nativead;
import java.util.List;

public interface ZJNativeAdLoadListener {

    void onError(int code, String message);
    void onAdLoaded(List<ZJNativeAd> list);
}
