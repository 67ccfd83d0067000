/*
 * Result of NativeAd.loadAd: an error, or a list of loaded ads; NativeAd delivers a one-element
 * list.
 */
package com.zj.misadex.api;
import com.zj.misadex.api.AdError;
import java.util.List;
import com.zj.misadex.api.NativeAdData;

public interface NativeAdLoadListener {
    void onAdError(AdError error);
    void onAdLoad(List<NativeAdData> list);
}
