/*
 * Adapts a JyFullScreenVideo to RewardedAdBase, shown on a given Activity through doShow, and
 * forwards more playback events than the other two adapters. Closing the ad maps to onCancel then
 * onComplete, finished playback maps to onClose, and a skip maps to onSkip. eCPM, validity,
 * bidding reports and release work as in the basic adapter. FullScreenVideoAdLoader creates it for
 * adType 1.
 */
package com.zj.zjsdkplug.internal.fullscreen2;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 全屏视频适配器，额外转发关闭前回调以及完播、跳过回调
 */
public class FullScreenVideoSecondAdapter extends RewardedAdBase implements JyFullScreenVideo.AdInteractionListener {

    public static final String ERROR_TAG = "-3262";
    public JyFullScreenVideo video;

    public FullScreenVideoSecondAdapter(JyFullScreenVideo video) {
        this.video = video;
    }

    @Override
    public int getEcpm() {
        try {
            // Returns 0 when the video is released or the SDK call throws.
            return video != null ? video.getEcpm() : 0;
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "getECPM error", e);
            return 0;
        }
    }

    @Override
    public boolean isAdValid() {
        return video != null && video.isValid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (video != null) {
            try { video.destroy(); } catch (Throwable ignored) {}
            // The field is nulled even if destroy fails, so the later null checks short-circuit.
            video = null;
        }
    }

    @Override
    public void onBidResult(boolean isServerBiddingWin, @NonNull BidRecord bidRecord) {
        if (video == null) return;
        if (isServerBiddingWin) {
            video.reportBiddingSuccess(BidUtils.buildLossPriceMap(bidRecord));
        } else {
            video.reportBiddingFail(BidUtils.buildAdnIdMap(bidRecord));
        }
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // Registering before showAd is what routes the callbacks below here; a released video
            // throws, and that is reported as 993002.
            video.setAdInteractionListener(this);
            video.showAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "showAd error", e);
            ErrorReporter.report(e, ERROR_TAG + "_", getDelegate(), 993002);
        }
    }

    // ===== JyFullScreenVideo.AdInteractionListener =====
    @Override
    public void onAdShow()    { getDelegate().show(); }
    @Override
    public void onAdClicked() { getDelegate().onClick(); }

    @Override
    public void onAdClose() {
        // On each close, onCancel is always sent before onComplete.
        getDelegate().onCancel();
        getDelegate().onComplete();
    }

    // 无需处理
    @Override
    public void onFullScreenVideoCached() {}

    @Override
    public void onVideoComplete() {
        // The end of playback goes to the delegate's onClose; closing the ad itself is handled in
        // onAdClose above.
        getDelegate().onClose();
    }

    @Override
    public void onVideoSkipped() {
        getDelegate().onSkip();
    }
}
