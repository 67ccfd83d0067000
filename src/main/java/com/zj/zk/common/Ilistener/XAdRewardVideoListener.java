/*
 * Callbacks for a rewarded video: WMAdRewardVideo calls onAdRequest then onAdLoad after load, and
 * on show onExposure, then onVideoComplete and onRewarded.
 */
package com.zj.zk.common.Ilistener;
import android.os.Bundle;

public interface XAdRewardVideoListener {
    void onAdRequest();
    void onVideoError(String message);
    void onNoAd(String message);
    void onExposureFailed(String message);
    void onAdLoad();
    void onRewarded(boolean isReward, Bundle errorMap);
    void onAdDownloadFail(String message);
    void onVideoComplete();
    void onClick();
    void onAdDownloadSuccess();
    void onExposure();
    void onAdClose();
}
