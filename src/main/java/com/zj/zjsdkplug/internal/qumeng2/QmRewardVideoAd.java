/*
 * Adapts an SDK reward-video object to the interstitial base class. doShow plays it with this
 * object as listener, and the SDK callbacks are mapped onto the delegate's show, click, complete
 * and error events. Bidding results go back to the SDK as win or loss notices, and getEcpm reads
 * its price. onDestroy releases the SDK object and nulls the field; after that, validity is false,
 * eCPM is 0 and bid results are ignored.
 */
package com.zj.zjsdkplug.internal.qumeng2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class QmRewardVideoAd extends InterstitialAdBase implements AdRequestParam.ADRewardVideoListener {
    public static final String TAG = "-1241";
    public IMultiAdObject ad;

    public QmRewardVideoAd(IMultiAdObject ad) {
        this.ad = ad;
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        // A null ad makes the show call throw; the exception is logged and reported to the
        // delegate with code 993002 instead of reaching the caller.
        try {
            // 调用广告的展示方法
            ad.showRewardVideo(activity,this);
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "showRewardVideo error", e);
            ErrorReporter.report(e, "-1241_", getDelegate(), 993002);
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

        // A win sends the bid price; a loss sends the record's status and the two strings from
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
        // Base cleanup runs first; the SDK object is then destroyed, with errors ignored, and
        // dropped.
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
        // Closing the ad is reported to the delegate as completion.
        getDelegate().onComplete();
    }

    /**
     * Skip and video completion are not forwarded.
     */
    @Override
    public void onSkippedVideo(Bundle bundle) {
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
    }

    @Override
    public void onReward(Bundle bundle) {
        // The reward is passed on with no payload, and only if a reward listener has been set.
        if (rewardListener != null) {
            rewardListener.onRewardVerify(null);
        }
    }
}
