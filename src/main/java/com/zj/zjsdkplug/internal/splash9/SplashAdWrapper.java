/*
 * Wraps a third-party splash ad so the SDK's common splash contract can show it, read its price,
 * report bid outcomes and release it. The nested listener forwards the ad's shown, clicked and
 * closed events to the wrapper's delegate. The listener learns its wrapper only through bindAd, so
 * events that arrive before binding or after close are dropped. After onDestroy clears the ad,
 * isAdValid is false, getEcpm returns 0 and bid reports are skipped.
 */
package com.zj.zjsdkplug.internal.splash9;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beizi.fusion.SplashAd;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

public class SplashAdWrapper extends SplashAdBase {
    public static final String LOG_TAG = "-0151";

    public SplashAd splashAd;

    public SplashAdWrapper(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void showIn(ViewGroup container) {
        // A null container is reported to the delegate with code 992011 instead of reaching the
        // ad's show call.
        if (container == null) {
            getDelegateOrDefault().onError(992011, "\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        try {
            splashAd.show(container);
        } catch (Throwable e) {
            Logger.errorWithStack(LOG_TAG, "show error", e);
            // Show failures are logged and reported with code 993002, not rethrown.
            ErrorReporter.report(e, LOG_TAG + "_", getDelegateOrDefault(), 993002);
        }
    }

    @Override
    public boolean isAdValid() {
        return splashAd != null;
    }

    @Override
    public int getEcpm() {
        // Reading the field once means an onDestroy that nulls it cannot turn the checked
        // reference null before the call.
        SplashAd splashAd = this.splashAd;
        if (splashAd != null) {
            try {
                return splashAd.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", e);
            }
        }
        // Zero covers both a destroyed ad and a failed price lookup.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.splashAd = null;
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {
        SplashAd splashAd = this.splashAd;
        if (splashAd != null) {
            try {
                if (success) {
                    // Win and loss notices carry maps built from the same bid record, and any
                    // failure while sending them is swallowed.
                    splashAd.sendWinNotificationWithInfo(BidUtils.buildStringHighestMap(record));
                } else {
                    splashAd.sendLossNotificationWithInfo(BidUtils.buildStringLossMap(record));
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public final static class BoundListener extends SplashAdapter.SplashListener {
        // 对应的广告实体
        public SplashAdWrapper wrapper;

        public BoundListener(SplashAdapter adapter) {
            super(adapter);
        }

        @Override
        public void bindAd(AdWrapper ad) {
            // The cast assumes only SplashAdWrapper instances are bound, and any other type throws
            // ClassCastException.
            this.wrapper = (SplashAdWrapper) ad;
        }

        /**
         * 广告显示
         */
        @Override
        public void onAdShown() {
            SplashAdWrapper wrapper = this.wrapper;
            if (wrapper != null) {
                wrapper.getDelegateOrDefault().show();
            }
        }

        /**
         * 广告被点击
         */
        @Override
        public void onAdClicked() {
            SplashAdWrapper wrapper = this.wrapper;
            if (wrapper != null) {
                wrapper.getDelegateOrDefault().onClick();
            }
        }

        /**
         * 广告关闭回调
         */
        @Override
        public void onAdClosed() {
            SplashAdWrapper wrapper = this.wrapper;
            if (wrapper != null) {
                wrapper.getDelegateOrDefault().onComplete();
                // Clearing the wrapper makes the close report fire at most once and drops any
                // later shown or click events.
                this.wrapper = null;
            }
        }

        /**
         * 广告倒计时回调
         */
        @Override
        public void onAdTick(long millisUntilFinished) {
        }
    }
}
