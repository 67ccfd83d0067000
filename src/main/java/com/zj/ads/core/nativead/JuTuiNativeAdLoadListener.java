/*
 * Receives the result of a native ad load: either the list of loaded ads or the error when loading
 * fails.
 */
package com.zj.ads.core.nativead;
import java.util.List;
import com.zj.ads.core.nativead.JuTuiNativeAdData;
import com.zj.ads.core.modle.AdError;

public interface JuTuiNativeAdLoadListener {
    void onAdLoadSuccess(List<JuTuiNativeAdData> list);
    void onAdLoadFail(AdError error);
}
