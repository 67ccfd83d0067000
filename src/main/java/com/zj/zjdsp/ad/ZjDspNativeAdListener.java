/*
 * Callbacks for one native ad, set through ZjDspNativeAd.setAdListener; the show, click and
 * failure callbacks each pass back the ad concerned.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspNativeAdListener {
    /**
     * 广告展示
     */
    void onAdShow(ZjDspNativeAd bean);

    /**
     * 广告被点击
     */
    void onAdClicked(ZjDspNativeAd bean);

    void onAdFail(ZjDspNativeAd nativeAd, ZjDspAdError error);
    void onDownloadConfirmDialogShow();
    void onDownloadConfirmDialogDismiss();
}
