/*
 * Wraps one loaded draw ad from the DSP SDK so the bidding and rendering pipeline can drive it.
 * onBidResult reports the auction outcome to the SDK. After a loss it keeps the failure reason,
 * and onWinnerShow and onWinnerClick send that reason again with the exposure or click flag set.
 * renderAd registers this object as the SDK's interaction listener, and the callbacks that follow
 * are passed on to the ad object and the video listener. onDestroy drops the SDK ad, after which
 * isAdValid is false and getEcpm returns 0.
 */
package com.zj.zjsdkplug.internal.draw3;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspDrawAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class DrawAdItem extends AdDrawBase implements BiddingAd, DspDrawAd.InteractionListener {
    /**
     * Tag passed to every log call and error report from this class.
     */
    public static final String PLATFORM_CODE = "-6101";

    /**
     * Stays null unless this ad lost its auction; the winner callbacks use a non-null value as the
     * sign that a loss report can be updated.
     */
    public BidFailedReason bidFailedReason;
    public DspDrawAd drawAd;

    public DrawAdItem(DspDrawAd drawAd) {
        this.drawAd = drawAd;
        try {
            // The SDK request id becomes the placement id; if reading it throws, the field keeps
            // whatever value it already had.
            this.placementId = drawAd.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord record) throws Throwable {
        if (drawAd != null) {
            if (isWin) {
                try {
                    // Any Throwable from the typed call, including a linkage error, falls through
                    // to a reflective call that passes only the price; if reflection also fails,
                    // the exception escapes onBidResult.
                    drawAd.onBiddingSuccess(record.status, record.price);
                } catch (Throwable e) {
                    drawAd.getClass().getMethod("biddingSuccess", int.class).invoke(drawAd, record.price);
                }
            } else {
                try {
                    // Stored before the typed call, so the reason is kept for the winner callbacks
                    // even when onBiddingFailed throws.
                    bidFailedReason = BidUtils.buildBidFailedReason(record);
                    drawAd.onBiddingFailed(bidFailedReason);
                } catch (Throwable e) {
                    // Reflective fallback gets the status and a reduced reason code: a failReason
                    // of 102 is passed as 2, and any other value as 3.
                    drawAd.getClass().getMethod("biddingFail", int.class, int.class).invoke(drawAd, record.status, record.failReason == 102 ? 2 : 3);
                }
            }
        }
    }

    @Override
    public void onWinnerShow() {
        if (bidFailedReason != null && drawAd != null) {
            try {
                // The same reason object is re-sent with exposure marked, so a later click report
                // still carries exposureStatus 1 alongside clickStatus.
                bidFailedReason.exposureStatus = 1;
                drawAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable e) {
                Logger.warnWithStack(PLATFORM_CODE, "onBiddingFailed error", e);
            }
        }
    }

    @Override
    public int getEcpm() {
        if (drawAd != null) {
            try {
                return drawAd.getEcpm();
            } catch (Throwable e) {
                Logger.errorWithStack(PLATFORM_CODE, "getECPM error", e);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void onWinnerClick() {
        if (bidFailedReason != null && drawAd != null) {
            try {
                // If the winner was shown first, this second report has both exposureStatus and
                // clickStatus set to 1.
                bidFailedReason.clickStatus = 1;
                drawAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable e) {
                Logger.warnWithStack(PLATFORM_CODE, "onBiddingFailed error", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release
        this.drawAd = null;
    }

    @Override
    public boolean isAdValid() {
        // Validity depends only on whether onDestroy has run; nothing asks the SDK.
        return drawAd != null;
    }

    @Override
    public void renderAd(@NonNull Activity activity) {
        try {
            // The listener is set before render so that render success or failure reaches this
            // object; a null drawAd after destroy throws here and is logged and reported.
            drawAd.setInteractionListener(this);
            drawAd.isVolumeOn(volumeOn);
            drawAd.render(activity);
        } catch (Throwable e) {
            Logger.sdkWarnWithStack(PLATFORM_CODE, "render error", e);
            ErrorReporter.report(e, PLATFORM_CODE + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onDrawAdShow() {
        // Show is recorded on the ad object first, then the video listener, if one is set, gets
        // its start event.
        getAdObjectOrEmpty().show();
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onDrawAdClick() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onDrawAdRenderSuccess(@NonNull View view) {
        getAdObjectOrEmpty().onViewReady(view);
    }

    @Override
    public void onDrawAdRenderFail(int i, @NonNull String s) {
        // The SDK's code and message are handed on unchanged as the ad object's error.
        getAdObjectOrEmpty().onError(i, s);
    }

    @Override
    public void onDrawAdPlayError(int i, @NonNull String s) {
        if (videoListener != null) {
            videoListener.onVideoError(i, s);
        }
    }

    @Override
    public void onDownloadConfirmDialogShow() {

    }

    @Override
    public void onDownloadConfirmDialogDismiss() {

    }
}
