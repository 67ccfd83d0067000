/*
 * Wraps a loaded Sigmob WindSplashAD as a SplashAdBase and forwards Sigmob's display callbacks to
 * the ad's delegate. The loader's listener creates this wrapper after a successful load.
 * SplashAdListener2 keeps it through attach, so close, show, show-error and click events reach
 * getDelegateOrDefault. getEcpm, onBidResult, isAdValid and showIn all act on the stored
 * WindSplashAD. onDestroy destroys and drops that ad, after which getEcpm returns 0, isAdValid
 * returns false and onBidResult does nothing.
 */
package com.zj.zjsdkplug.internal.splash12;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * Sigmob 开屏广告。
 */
public class SigmobSplashAd extends SplashAdBase {

    public static final String ADAPTER_CODE = "-0061";

    /** Sigmob 开屏广告实例。 */
    public WindSplashAD splashAd;

    public SigmobSplashAd(WindSplashAD splashAd) {
        this.splashAd = splashAd;
        try {
            // If the metadata is missing or throws, codeId keeps its inherited value.
            codeId = splashAd.getWindAdMetaData().getAdId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getEcpm() {
        if (splashAd != null) {
            try {
                // A value that is not an integer, such as "12.5" or null, throws
                // NumberFormatException; it is logged and the method falls through to 0.
                return Integer.parseInt(splashAd.getEcpm());
            } catch (Throwable ex) {
                Logger.errorWithStack(ADAPTER_CODE, "getECPM error", ex);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            try {
                // Errors from destroy are ignored so that splashAd is still nulled afterwards.
                splashAd.destroy();
            } catch (Throwable ignored) {
            }
            splashAd = null;
        }
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord bidRecord) {
        if (splashAd == null) {
            return;
        }
        // A won auction sends a win notice and sets the bid price from bidRecord; a lost one sends
        // only a loss notice.
        if (isSuccess) {
            splashAd.sendWinNotificationWithInfo(BidUtils.buildAuctionMap(bidRecord));
            splashAd.setBidEcpm(bidRecord.status);
        } else {
            splashAd.sendLossNotificationWithInfo(BidUtils.buildWindLossMap(bidRecord));
        }
    }

    @Override
    public boolean isAdValid() {
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void showIn(ViewGroup container) {
        // A null container is reported as error 992011 and nothing is shown.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        // Exceptions from show are logged and reported through ErrorReporter with code 993002
        // instead of being thrown.
        try {
            splashAd.show(container);
        } catch (Throwable ex) {
            Logger.errorWithStack(ADAPTER_CODE, "show error", ex);
            ErrorReporter.report(ex, ADAPTER_CODE + "_", getDelegateOrDefault(), 993002);
        }
    }

    /**
     * Sigmob 的开屏广告回调。
     */
    public static final class SplashAdListener2 extends AdAdapter6D.BaseSplashListener {
        /** 开屏广告适配器。 */
        public SigmobSplashAd adapter;

        public SplashAdListener2(AdAdapter6D loader) {
            super(loader);
        }

        @Override
        public void attach(AdWrapper adapter) {
            // The cast holds because createAdapter only passes in a SigmobSplashAd.
            this.adapter = (SigmobSplashAd) adapter;
        }

        @Override
        public void onSplashAdClose(String placementId) {
            // adapter stays null until a successful load attaches it, so events arriving earlier
            // are dropped.
            if (adapter != null) {
                adapter.getDelegateOrDefault().onComplete();
            }
        }

        @Override
        public void onSplashAdShowError(WindAdError windAdError, String placementId) {
            if (adapter != null) {
                // A show error goes to the delegate twice: once as a failure report and once as an
                // error callback.
                adapter.getDelegateOrDefault().reportFailure(windAdError.getErrorCode(), windAdError.getMessage());
                adapter.getDelegateOrDefault().onError(windAdError.getErrorCode(), windAdError.getMessage());
            }
        }

        @Override
        public void onSplashAdSkip(String placementId) {
        }

        @Override
        public void onSplashAdShow(String placementId) {
            if (adapter != null) {
                adapter.getDelegateOrDefault().show();
            }
        }

        @Override
        public void onSplashAdClick(String placementId) {
            if (adapter != null) {
                adapter.getDelegateOrDefault().onClick();
            }
        }
    }
}
