/*
 * Callbacks for one interstitial ad: request, no ad, exposure or failure, click, download result,
 * close.
 */
package com.zj.zk.common.Ilistener;

public interface XAdInterstitialListener {
    void onAdRequest();
    void onNoAd(String p1);
    void onExposure();
    void onExposureFailed(String s);
    void onClick();
    void onAdDownloadFail(String s);
    void onAdDownloadSuccess();
    void onAdClose();
}
