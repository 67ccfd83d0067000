/*
 * Callbacks of a banner ad: clicked, shown, or an error object.
 */
package com.zj.zjdsp.ad;
import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspBannerAdListener {

    void onBannerAdClicked();
    void onBannerAdShow();

    void onBannerAdError(ZjDspAdError zjDspAdError);
}
