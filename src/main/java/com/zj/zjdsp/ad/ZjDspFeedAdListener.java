/*
 * Callbacks of a feed ad: render failure with its error, or a click; both pass the ad.
 */
package com.zj.zjdsp.ad;
import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspFeedAdListener {

    void onFeedAdRenderFail(ZjDspFeedAd zjDspFeedAd, ZjDspAdError zjDspAdError);
    void onFeedAdClicked(ZjDspFeedAd zjDspFeedAd);
}
