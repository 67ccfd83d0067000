/*
 * Adapts a loaded PTG rewarded video as the non-bidding ad that RewardVideoAdLoader builds for
 * adType 1. It also serves as the SDK's interaction listener. Price, bid-result, validity, show
 * and teardown follow the same steps as the bidding variant. The difference is reward
 * verification, which calls onCancel on the delegate instead of notifying a reward listener. Once
 * doShow registers this object, SDK show, click, skip, close, completion and error events are
 * forwarded to the delegate.
 */
package com.zj.zjsdkplug.internal.reward;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.interf.PtgAd;
import com.zj.adsdk.lib.interf.PtgRewardVideoAd;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.adsdk.lib.model.AdError;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class PtgRewardVideo extends RewardedAdBase implements PtgRewardVideoAd.RewardAdInteractionListener {
    public PtgRewardVideoAd ad;
    public static final String ERROR_CODE = "-1351";
    public PtgRewardVideo(PtgRewardVideoAd ad) {
        this.ad = ad;
        try {
            // Any failure reading the advert data, including a null ad, is swallowed. slotId then
            // stays at its inherited value.
            NativeAdvertData advertData = ad.getAdvertData();
            if (null != advertData) {
                slotId = String.valueOf(advertData.getAid());
            }
        } catch (Throwable ignore) {

        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        PtgAd ad = this.ad;
        if (ad == null) {
            return;
        }
        if (win) {
            // A win sends status and price, then returns so the loss path is skipped.
            ad.notifyBidWin(record.status, record.price);
            return;
        }

        // A loss sends the reason built from the record, cast to the PTG reason type.
        ad.notifyBidLoss((AdBidLossReason) BidUtils.buildAdLossReason(record));
    }

    @Override
    public int getEcpm() {
        PtgAd ad = this.ad;
        if (ad != null) {
            try {
                // An out-of-range price such as 4000000000 makes toIntExact throw. It is logged
                // and 0 is returned.
                return Math.toIntExact(ad.getEcpm());
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }

        return 0;
    }

    @Override
    public void onAdShow() {
        //曝光
        getDelegate().show();
    }

    @Override
    public void onAdVideoBarClick() {
        //点击
        getDelegate().onClick();
    }

    @Override
    public void onRewardVerify(boolean verify, Bundle bundle) {
        //奖励验证
        getDelegate().onCancel();
    }

    @Override
    public void onAdClose() {
        //关闭
        getDelegate().onComplete();
    }

    @Override
    public void onVideoError(int code, String msg) {
        //播放失败
        getDelegate().reportFailure(code, msg);
        // A failure report is sent before onError.
        getDelegate().onError(code, msg);
    }

    @Override
    public void onSkippedVideo() {
        //跳过激励视频
        getDelegate().onSkip();
    }

    @Override
    public void onRenderError(AdError error) {
        //渲染失败
        getDelegate().reportFailure(error.getErrorCode(),error.getMessage());
        getDelegate().onError(error.getErrorCode(),error.getMessage());
    }

    @Override
    public void onVideoComplete() {
        // Video completion is reported as onClose, separately from onAdClose, which reports
        // onComplete.
        getDelegate().onClose();
    }

    @Override
    public void onVideoStart() {
        //视频开始
    }

    @Override
    public void onVideoPause() {
        //视频暂停
    }

    @Override
    public void onVideoResume() {
        //视频继续播放
    }

    @Override
    public void onVideoProgressUpdate(long l, long l1) {
        //视频播放进度
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PtgAd ad = this.ad;
        if (ad != null) {
            //回收内存
            try {
                // Errors while destroying are ignored so the field is always cleared.
                ad.destroy();
            } catch (Throwable ignore) {
            }
            this.ad = null;
        }
    }

    @Override
    public boolean isAdValid() {
        return ad != null && ad.isReady();
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // Set right before showing so this instance receives the showing's events.
            ad.setRewardAdInteractionListener(this);
            ad.showRewardVideoAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "showInteractionAd error", e);
            ErrorReporter.report(e, "-1351_", getDelegate(), 993002);
        }
    }
}
