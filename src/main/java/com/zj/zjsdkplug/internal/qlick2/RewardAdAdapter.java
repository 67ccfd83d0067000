/*
 * Wraps a loaded Qlick reward video for the InterstitialAdBase path and forwards the SDK's
 * interaction callbacks to the delegate. doShow registers this object as listener before showing,
 * so later callbacks arrive here. Ad close maps to onComplete, video completion to onClose, and a
 * verified reward goes to rewardListener rather than the delegate.
 */
package com.zj.zjsdkplug.internal.qlick2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.adx.sdk.interf.QlickRewardVideoAd;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 激励视频广告回调
 */

public class RewardAdAdapter extends InterstitialAdBase implements QlickRewardVideoAd.RewardAdInteractionListener {

    public static final String TAG = "-1372";
    public QlickRewardVideoAd ad;

    @Override
    public boolean isAdValid() {
        return ad != null;
    }

    /**
     * A non-blank creative id replaces slotId; any exception while reading it, including one from
     * a null ad, is ignored.
     */
    public RewardAdAdapter(QlickRewardVideoAd ad) {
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
     * The SDK price string is parsed as an integer; no ad or an unparsable price such as "1.5"
     * gives 0.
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

    /**
     * If setting the listener or showing throws, the error is reported through the delegate with
     * code 993002.
     */
    @Override
    public void doShow(@NonNull Activity activity) {
        try {
            ad.setRewardAdInteractionListener(this);
            ad.showRewardVideoAd(activity);
        } catch (Throwable t) {
            Logger.errorWithStack(TAG, "showRewardVideoAd error", t);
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
        // Passed on only when verified and a listener is set; amount and name are dropped and null
        // is sent.
        if (rewardVerify && super.rewardListener != null) {
            super.rewardListener.onRewardVerify(null);
        }
    }

    @Override
    public void onVideoComplete() {
        getDelegate().onClose();
    }

    @Override
    public void onVideoError() {
        // The failure is reported before onError is raised.
        getDelegate().reportFailure(-9999, "onVideoError");
        getDelegate().onError(993006, "onVideoError");
    }

    @Override
    public void onSkippedVideo() {
        getDelegate().onComplete();
    }

    @Override
    public void onDestroy() {
        // Once the ad is destroyed and nulled, isAdValid returns false and getEcpm returns 0.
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
