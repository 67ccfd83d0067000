/*
 * Wraps one loaded fission draw ad as a draw video ad for this SDK. It handles sid, bidding, eCPM
 * and destroy the same way as the express draw wrapper. renderAd also registers this object as the
 * draw's video listener and takes the mute setting from the volumeOn flag. Video events from the
 * draw are forwarded to videoListener when one is set, and interaction events go to the ad object.
 */
package com.zj.zjsdkplug.internal.draw;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionDraw;

public class DrawVideoAd extends AdDrawBase implements IFissionDraw.DrawInteractionListener, IFission.VideoListener {

    public static final String TAG = "-6331";

    public IFissionDraw draw;

    public DrawVideoAd(IFissionDraw draw) {
        this.draw = draw;
        // A blank sid, or a getSid call that throws, keeps the inherited placementId.
        try {
            String sid = draw.getSid();
            if (StringUtils.isNotBlank(sid))
                placementId = sid;
        } catch (Throwable ignored) { }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        if (draw == null)
            return;
        // Bid notices carry the record status as a string, and a loss has an empty reason.
        if (win) {
            draw.onBidSuccess(String.valueOf(record.status));
        } else {
            draw.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public boolean isAdValid() {
        return draw != null;
    }

    @Override
    public int getEcpm() {
        // Gives 0 after destroy or when reading the price throws.
        if (draw != null) {
            try {
                return draw.getECpm();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }


    @Override
    public void renderAd(Activity activity) {
        try {
            // The video is muted when volumeOn is false.
            draw.setVideoMute(!volumeOn);
            draw.setDrawInteractionListener(this);
            draw.setVideoListener(this);
            getAdObjectOrEmpty().onViewReady(draw.getDrawView(activity));
        } catch (Throwable e) {
            Logger.errorWithStack(TAG, "getDrawView error", e);
            // Failures are logged and reported with 993002, not thrown.
            ErrorReporter.report(e, TAG + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onShowFailed(int code, String msg) {
        // The failure is reported before the ad object's error callback runs.
        getAdObjectOrEmpty().reportFailure(code, msg);
        getAdObjectOrEmpty().onError(code, msg);
    }

    @Override
    public void onClick(View view) {
        getAdObjectOrEmpty().onClick();
    }

    /**
     * Each video callback is dropped when no videoListener is set. Play maps to start and
     * continue-play maps to resume.
     */
    @Override
    public void onVideoPlay() {
        if (videoListener != null)
            videoListener.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null)
            videoListener.onVideoPause();
    }

    @Override
    public void onVideoError(int code, String message) {
        if (videoListener != null)
            videoListener.onVideoError(code, message);
    }

    @Override
    public void onVideoComplete() {
        if (videoListener != null)
            videoListener.onVideoComplete();
    }

    @Override
    public void onVideoContinuePlay() {
        if (videoListener != null)
            videoListener.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The draw is nulled even when destroy throws. isAdValid then turns false, and bid and
        // eCPM calls stop touching the draw.
        if (draw != null) {
            try {
                draw.destroy();
            } catch (Throwable ignored) { }
            draw = null;
        }
    }
}
