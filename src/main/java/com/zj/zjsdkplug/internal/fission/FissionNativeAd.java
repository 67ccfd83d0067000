/*
 * Adapts one loaded Fission ad to the SDK's draw-style ad base, matching the express wrapper for
 * price, bidding, rendering and interaction events and also forwarding video playback events.
 * renderAd, the only place that registers listeners, sets this object as both the interaction and
 * the video listener before handing the ad's view to onViewReady. Video events go to the inherited
 * videoListener when one is set and are dropped otherwise. onDestroy releases the ad and clears
 * nativeAd, which makes isAdValid false and getEcpm return 0.
 */
package com.zj.zjsdkplug.internal.fission;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zm.fissionsdk.api.interfaces.IFission;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

public class FissionNativeAd extends AdDrawBase implements IFissionNative.NativeExpressInteractionListener,
        IFission.VideoListener {

    public static final String ERROR_TAG = "-5332";
    public IFissionNative nativeAd;

    /**
     * If reading the sid fails or yields a blank value, the inherited placementId is kept.
     */
    public FissionNativeAd(IFissionNative nativeAd) {
        this.nativeAd = nativeAd;
        try {
            String sid = nativeAd.getSid();
            if (StringUtils.isNotBlank(sid)) {
                placementId = sid;
            }
        } catch (Throwable ignore) {

        }
    }

    @Override
    public void onBidResult(boolean isWinner, @NonNull BidRecord record) throws Throwable {
        if (nativeAd == null) return;
        if (isWinner) {
            nativeAd.onBidSuccess(String.valueOf(record.status));
        } else {
            // Loss notices carry the status code as text and an empty reason string.
            nativeAd.onBidFail(String.valueOf(record.status), "");
        }
    }

    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            try {
                return nativeAd.getECpm();
            } catch (Throwable e) {
                // A failed price read is logged, and the method then reports 0.
                Logger.errorWithStack(ERROR_TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            nativeAd.setNativeExpressListener(this);
            nativeAd.setVideoListener(this);
            getAdObjectOrEmpty().onViewReady(nativeAd.getExpressView(activity));
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "getExpressView error", e);
            ErrorReporter.report(e, "-5332_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable ignore) {

            }
            // Cleared even if destroy threw, so later bid results are ignored and isAdValid
            // reports false.
            nativeAd = null;
        }
    }

    @Override
    public void onShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onClick(View view) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onClose() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onShowFailed(int i, String s) {
        getAdObjectOrEmpty().reportFailure(i, s);
        // The failure is reported first, then passed to the ad object's error callback.
        getAdObjectOrEmpty().onError(i, s);
    }

    @Override
    public void onCreativeClick(View view) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onVideoPlay() {
        if (videoListener != null) videoListener.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        if (videoListener != null) videoListener.onVideoPause();
    }

    @Override
    public void onVideoContinuePlay() {
        // Resuming after a pause maps to onVideoResume rather than a second onVideoStart.
        if (videoListener != null) videoListener.onVideoResume();
    }

    @Override
    public void onVideoComplete() {
        if (videoListener != null) videoListener.onVideoComplete();
    }

    @Override
    public void onVideoError(int i, String s) {
        if (videoListener != null) videoListener.onVideoError(i, s);
    }
}
