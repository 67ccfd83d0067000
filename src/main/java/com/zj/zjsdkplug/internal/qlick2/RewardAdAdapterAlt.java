/*
 * Adapts a loaded Qlick reward video to RewardedAdBase. doShow sets this object as the SDK
 * listener and shows the ad, and each later SDK callback is forwarded to the delegate. A verified
 * reward is raised as onCancel, and a skip is raised as onSkip followed by onComplete.
 */
package com.zj.zjsdkplug.internal.qlick2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.adx.sdk.interf.QlickRewardVideoAd;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 激励视频 广告回调
 */

public class RewardAdAdapterAlt extends RewardedAdBase implements QlickRewardVideoAd.RewardAdInteractionListener {

    public static final String TAG = "-1371";
    public QlickRewardVideoAd ad;

    @Override
    public boolean isAdValid() {
        return ad != null;
    }

    /**
     * slotId takes the creative id only when it is not blank; a failure, such as one from a null
     * ad, leaves slotId unchanged.
     */
    public RewardAdAdapterAlt(QlickRewardVideoAd ad) {
        this.ad = ad;

        try {
            String creative_id = ad.getCreative_id();
            if (StringUtils.isNotBlank(creative_id)) {
                super.slotId = creative_id;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns 0 when ad is null or its price is not an integer string, for example an empty price.
     */
    @Override
    public int getEcpm() {
        try {
            if (ad != null)
                return Integer.parseInt(ad.getPrice());
        } catch (Throwable t) {
            Logger.errorWithStack(TAG, "getECPM error", t);
        }
        return 0;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            ad.setRewardAdInteractionListener(this);
            ad.showRewardVideoAd(activity);
        } catch (Throwable t) {
            Logger.errorWithStack(TAG, "showRewardVideoAd error", t);
            // Errors thrown while showing are reported through the delegate with code 993002.
            ErrorReporter.report(t, TAG + "_", getDelegate(), 993002);
        }
    }

    @Override
    public void onAdShow() {
        getDelegate().show();
    }

    @Override
    public void onAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose() {
        getDelegate().onComplete();
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // A reward that fails verification raises nothing.
        if (rewardVerify) {
            getDelegate().onCancel();
        }
    }

    @Override
    public void onVideoComplete() {
        getDelegate().onClose();
    }

    @Override
    public void onVideoError() {
        // -9999 goes to reportFailure and then 993006 goes to onError, in that order.
        getDelegate().reportFailure(-9999, "onVideoError");
        getDelegate().onError(993006, "onVideoError");
    }

    @Override
    public void onSkippedVideo() {
        getDelegate().onSkip();
        getDelegate().onComplete();
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first; the SDK ad is then destroyed, with its errors ignored, and
        // nulled so isAdValid turns false.
        super.onDestroy();
        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable ignored) {
            }
            ad = null;
        }
    }
}
