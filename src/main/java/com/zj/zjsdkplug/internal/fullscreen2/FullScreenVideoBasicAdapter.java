/*
 * Adapts a loaded JyFullScreenVideo to InterstitialAdBase: it reports eCPM and validity, forwards
 * bidding results, shows the video on the given Activity and relays show, click and close to the
 * delegate. doShow registers this adapter as the interaction listener before showAd, so the SDK
 * callbacks below land here. onDestroy releases the video and nulls the field; after that getEcpm
 * returns 0, isAdValid returns false and onBidResult does nothing. FullScreenVideoAdLoader creates
 * it for adType 2 and 3.
 */
package com.zj.zjsdkplug.internal.fullscreen2;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 全屏视频适配器（基础版），通过 showAd(Activity) 展示
 */
public class FullScreenVideoBasicAdapter extends InterstitialAdBase implements JyFullScreenVideo.AdInteractionListener {

    public static final String ERROR_TAG = "-3261";
    public JyFullScreenVideo video;

    public FullScreenVideoBasicAdapter(JyFullScreenVideo video) {
        this.video = video;
    }

    @Override
    public int getEcpm() {
        try {
            // Returns 0 both after the video is released and when the SDK call throws, so a 0 here
            // does not tell those cases apart from a zero price.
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
            // A failing destroy is swallowed so the field is always cleared and a second onDestroy
            // does nothing.
            try { video.destroy(); } catch (Throwable ignored) {}
            video = null;
        }
    }

    @Override
    public void onBidResult(boolean isServerBiddingWin, @NonNull BidRecord bidRecord) {
        if (video == null) return;
        // A win is reported with the map from buildLossPriceMap and a loss with the map from
        // buildAdnIdMap, both built from the same bidRecord.
        if (isServerBiddingWin) {
            video.reportBiddingSuccess(BidUtils.buildLossPriceMap(bidRecord));
        } else {
            video.reportBiddingFail(BidUtils.buildAdnIdMap(bidRecord));
        }
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // The listener must be set before showAd or the show, click and close callbacks would
            // not reach this adapter; if the video was already released, the resulting exception
            // is caught and reported as 993002 through the delegate.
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
    public void onAdClose()   { getDelegate().onComplete(); }

    // 以下回调无需处理
    @Override
    public void onFullScreenVideoCached() {}
    @Override
    public void onVideoComplete() {}
    @Override
    public void onVideoSkipped() {}
}
