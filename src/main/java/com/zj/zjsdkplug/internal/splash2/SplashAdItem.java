/*
 * Wraps one loaded Octopus SplashAd so the bidding and display code can read its price, send win
 * or loss notices, check validity and show it in a container. The nested SplashCallbackImpl is the
 * SDK listener created by SplashLoader. It receives the built wrapper through onAdReady and then
 * forwards click, show and close events to that wrapper's delegate. Closing drops the wrapper, so
 * later events are ignored. onDestroy releases the SDK ad, after which the wrapper reports itself
 * invalid and priceless.
 */
package com.zj.zjsdkplug.internal.splash2;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.octopus.ad.SplashAd;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 开屏：单个广告
 */
public class SplashAdItem extends SplashAdBase {
    public static final String CODE = "-0211";

    /**
     * 构建：适配器
     *
     * @param splashAd 渠道 SDK 开屏广告对象
     */
    public SplashAdItem(@NonNull SplashAd splashAd) {
        // The SDK request id becomes codeId. If reading it throws, the inherited codeId is kept.
        this.splashAd = splashAd;
        //获取RequestId
        try {
            this.codeId = splashAd.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    /**
     * SDK ad object, set to null by onDestroy.
     */
    public SplashAd splashAd;

    @Override
    public int getEcpm() {
        if (splashAd != null) {
            try {
                // The price is read as an int directly. An exception is logged and yields 0.
                return splashAd.getPrice();
            } catch (Throwable e) {
                Logger.errorWithStack(CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Throwable ignore) {
            }
            splashAd = null;
        }
    }

    @Override
    public void onBidResult(boolean isWinner, @NonNull BidRecord record) {
        // After destroy there is nothing to notify, so bid results are dropped.
        if (splashAd == null) {
            return;
        }
        if (isWinner) {
            // The winner is told its clearing price from the bid record.
            splashAd.sendWinNotice(record.price);
        } else {
            Pair pair = BidUtils.buildAdnNamePair(record);
            // The loss notice carries the record status plus the two strings BidUtils builds from
            // the record.
            splashAd.sendLossNotice(record.status, (String) pair.first, (String) pair.second);
        }
    }

    @Override
    public boolean isAdValid() {
        // A wrapper counts as valid only while it holds an ad and the SDK also reports it valid.
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void showIn(ViewGroup container) {
        if (container == null) {
            // A null container is reported to the delegate as 992011 instead of being passed to
            // the SDK.
            getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        try {
            splashAd.showAd(container);
        } catch (Throwable e) {
            Logger.errorWithStack(CODE, "showAd error", e);
            // Show failures are logged and reported to the delegate as 993002.
            ErrorReporter.report(e, "-0211_", getDelegateOrDefault(), 993002);
        }
    }

    public static final class SplashCallbackImpl extends SplashLoader.SplashCallback {
        public SplashAdItem adItem;

        public SplashCallbackImpl(SplashLoader adLoader) {
            super(adLoader);
        }

        @Override
        public void onAdReady(AdWrapper ad) {
            // The cast relies on SplashLoader building only SplashAdItem instances for this
            // callback.
            this.adItem = (SplashAdItem) ad;
        }

        @Override
        public void onAdClicked() {
            if (adItem != null) {
                adItem.getDelegateOrDefault().onClick();
            }
        }

        @Override
        public void onAdClosed() {
            if (adItem != null) {
                adItem.getDelegateOrDefault().onComplete();
                // Dropping the wrapper after close means a second close, or a late click, no
                // longer reaches the delegate.
                adItem = null;
            }
        }

        @Override
        public void onAdShown() {
            if (adItem != null) {
                adItem.getDelegateOrDefault().show();
            }
        }

        @Override
        public void onAdTick(long millisUtilFinished) {
            // nothing
        }
    }
}
