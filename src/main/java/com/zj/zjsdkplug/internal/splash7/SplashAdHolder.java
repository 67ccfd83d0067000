/*
 * Wraps one fetched splash ad from the ad SDK for showing, bidding and reward callbacks, and
 * supplies the listener that routes the SDK's splash events to it. SplashAdLoader creates a
 * SplashAdEventListener before the fetch. Once the ad loads, the listener's base class builds this
 * holder and binds it, after which presentation, click and dismissal go to the holder's delegate.
 * The mode chosen by the loader decides between full-screen and normal display in showIn.
 */
package com.zj.zjsdkplug.internal.splash7;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.downloadconfirm.DownloadConfirmHelper;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

public class SplashAdHolder extends SplashAdBase {

    public static final String logTag = "-0021";

    public SplashAD splashAd;

    public final int mode;

    /**
     * codeId is taken from the SDK's extra info only when a request_id entry exists; a null map, a
     * missing key or an error leaves it unchanged.
     */
    public SplashAdHolder(SplashAD splashAd, int fullScreen) {
        this.splashAd = splashAd;
        this.mode = fullScreen;
        try {
            Map<String, Object> map = splashAd.getExtraInfo();
            if (map != null && (map.get("request_id") != null)) {
                codeId = map.get("request_id").toString();
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashAd = null;
    }

    @Override
    public void setRewardListener(@NonNull ZJRewardListener listener) {
        // The field is read when the reward fires, so the listener stored most recently is the one
        // notified; the reward map itself is not passed on.
        this.rewardListener = listener;
        if (splashAd != null) {
            splashAd.setRewardListener(new ADRewardListener() {
                @Override
                public void onReward(Map<String, Object> map) {
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify(null);
                    }
                }
            });
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        if (splashAd == null) {
            return;
        }
        if (win) {
            splashAd.sendWinNotification(BidUtils.buildPriceMap(record));
        } else {
            splashAd.sendLossNotification(BidUtils.buildIntLossMap(record));
        }
    }

    @Override
    public int getEcpm() {
        if (splashAd != null) {
            try {
                return splashAd.getECPM();
            } catch (Throwable t) {
                Logger.errorWithStack(logTag, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void showIn(ViewGroup container) {
        // A null container is reported to the delegate as error 992011 and nothing is shown.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            // The download confirm listener is attached only when the slot's ext asks for a
            // confirm dialog; a failure to attach it is logged and the ad is still shown.
            if (getDelegateOrDefault().adSlot.ext.isConfirmDialog()) {
                try {
                    splashAd.setDownloadConfirmListener(DownloadConfirmHelper.CONFIRM_LISTENER);
                } catch (Throwable t) {
                    Logger.errorWithStack(logTag, "setDownloadConfirmListener error", t);
                }
            }
            // Mode 1 means full screen, matching fetchFullScreenAdOnly in the loader; any other
            // value uses the normal show.
            if (mode == 1) {
                splashAd.showFullScreenAd(container);
            } else {
                splashAd.showAd(container);
            }
        } catch (Throwable t) {
            Logger.errorWithStack(logTag, "showAd error", t);
            ErrorReporter.report(t, "-0021_", getDelegateOrDefault(), 993002);
        }
    }

    /**
     * Given to the SDK at fetch time, before any holder exists; until bindEntry runs, the
     * callbacks that need the holder do nothing.
     */
    public static final class SplashAdEventListener extends SplashAdLoader.SplashAdListener2 {

        public SplashAdHolder adHolder;

        public SplashAdEventListener(SplashAdLoader owner) {
            super(owner);
        }

        @Override
        public void bindEntry(AdWrapper entry) {
            adHolder = (SplashAdHolder) entry;
        }

        @Override
        public void onADPresent() {
            if (adHolder != null) {
                adHolder.getDelegateOrDefault().show();
            }
        }

        @Override
        public void onADClicked() {
            if (adHolder != null) {
                adHolder.getDelegateOrDefault().onClick();
            }
        }

        @Override
        public void onADDismissed() {
            // Clearing the holder after completion turns any later callbacks on this listener into
            // no-ops.
            if (adHolder != null) {
                adHolder.getDelegateOrDefault().onComplete();
                adHolder = null;
            }
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADTick(long l) {
        }

        @Override
        public void onNoAD(AdError adError) {
            // While the loader still owns this listener, a failure ends the load. After onADLoaded
            // has cleared owner, a failure goes to the shown ad's delegate as both a failure
            // report and an error.
            if (owner != null) {
                super.onNoAD(adError);
            } else if (adHolder != null) {
                adHolder.getDelegateOrDefault().reportFailure(adError.getErrorCode(), adError.getErrorMsg());
                adHolder.getDelegateOrDefault().onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

    }
}
