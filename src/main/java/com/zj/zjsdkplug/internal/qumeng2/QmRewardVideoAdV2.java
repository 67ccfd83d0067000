/*
 * Wraps the same SDK object as QmRewardVideoAd, but on the rewarded base class; QmAdLoader uses it
 * for adType 1. Show, validity, bidding, eCPM and destroy behave the same way. Only the callback
 * mapping differs: skip goes to onSkip, video completion to onClose and the reward callback to
 * onCancel, while close still goes to onComplete. After onDestroy the field is null, so validity
 * is false, eCPM is 0 and bid results are ignored.
 */
package com.zj.zjsdkplug.internal.qumeng2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class QmRewardVideoAdV2 extends RewardedAdBase implements AdRequestParam.ADRewardVideoListener {
    public static final String TAG = "-1242";
    public IMultiAdObject ad;

    public QmRewardVideoAdV2(IMultiAdObject ad) {
        this.ad = ad;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        // A null ad makes the show call throw; the exception is logged and reported to the
        // delegate with code 993002.
        try {
            // 调用广告的展示方法
            ad.showRewardVideo(activity,this);
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "showRewardVideo error", e);
            ErrorReporter.report(e, "-1242_", getDelegate(), 993002);
        }
    }



    @Override
    public boolean isAdValid() {
        // A null ad is invalid. Otherwise the SDK decides, and if isValid throws, the method falls
        // back to true because the ad object exists.
        boolean valid = ad != null;
        if (valid) {
            try {
                return ad.isValid();
            } catch (Throwable ignore) {
            }
        }
        return valid;
    }

    @Override
    public void onBidResult(boolean bidSuccess, @NonNull BidRecord bidRecord) {
        if (ad == null) {
            return;
        }

        // A win sends the bid price; a loss sends the record's status and the pair built by
        // BidUtils.buildAdnNamePairAlt.
        if (bidSuccess) {
            ad.winNotice(bidRecord.price);
        } else {
            Pair<String, String> nurl = BidUtils.buildAdnNamePairAlt(bidRecord);
            ad.lossNotice(bidRecord.status, nurl.first, nurl.second);
        }
    }

    @Override
    public int getEcpm() {
        // Returns 0 both when there is no ad and when the SDK call throws.
        if (ad != null) {
            try {
                // 调用 SDK 方法获取广告的 eCPM
                return ad.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the SDK object is destroyed, with errors ignored, and dropped.
        super.onDestroy();

        if (ad != null) {
            try {
                ad.destroy();
            } catch (Throwable ignore) {
            }
            ad = null;
        }
    }

    @Override
    public void onAdShow(Bundle bundle) {
        getDelegate().show();
    }

    @Override
    public void onAdClick(Bundle bundle) {
        getDelegate().onClick();
    }

    @Override
    public void onAdClose(Bundle bundle) {
        // Closing the ad is reported as onComplete, separate from onClose, which comes from video
        // completion below.
        getDelegate().onComplete();
    }

    @Override
    public void onSkippedVideo(Bundle bundle) {
        getDelegate().onSkip();
    }

    @Override
    public void onVideoError(Bundle bundle) {
        // A playback error is reported as a failure and also passed to onError, each with code
        // 70001.
        getDelegate().reportFailure(70001, "onVideoError");
        getDelegate().onError(70001, "onVideoError");
    }

    @Override
    public void onVideoComplete(Bundle bundle) {
        getDelegate().onClose();
    }

    @Override
    public void onReward(Bundle bundle) {
        // The SDK's reward callback reaches the delegate as onCancel, not as a reward
        // verification.
        getDelegate().onCancel();
    }


}
