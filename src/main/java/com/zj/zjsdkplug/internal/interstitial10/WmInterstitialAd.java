package com.zj.zjsdkplug.internal.interstitial10;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.ads.WMAdInterstitial;

/**
 * WM 渠道插屏广告适配器类
 * WM channel interstitial ad adapter
 */
public class WmInterstitialAd extends RewardedAdBase {
    /**
     * 广告接口 Advertising interface
     */
    public WMAdInterstitial interstitial;

    /**
     * 错误码 Error code
     */
    public static final String interstitialErrorCode = "-2292";

    /**
     * 创建适配器 Create Adapter
     * @param interstitial 广告接口 Advertising interface
     */
    public WmInterstitialAd(WMAdInterstitial interstitial) {
        // The request id is kept when available; a throw from the channel leaves it unchanged.
        this.interstitial = interstitial;

        // 记录渠道请求 ID
        // Keep the channel request ID
        try {
            this.slotId = interstitial.getRequestId();
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onDestroy() {
        // Destroy the channel ad once, then clear the field so every later call sees null.
        super.onDestroy();

        WMAdInterstitial ad = interstitial;
        if (ad != null) {
            try {
                // 销毁广告
                // Destroy the advertisement
                ad.destroy();

            } catch (Throwable ignored) {

            }
            interstitial = null;
        }
    }

    @Override
    public void onBidResult(boolean isWin, @NonNull BidRecord bidRecord) {
        WMAdInterstitial ad = interstitial;
        if (ad == null) {
            return;
        }

        // Only wins are sent to the channel; a lost bid sends nothing.
        if (isWin) {
            // 只上报竞价成功
            // Only a win is reported
            ad.sendWinNotificationWithInfo(null);
        }
    }

    @Override
    public int getEcpm() {
        WMAdInterstitial ad = interstitial;
        if (ad != null) {
            try {
                // 返回实际 ecpm
                // Return actual ecpm
                return ad.getECPM();

            } catch (Throwable tr) {
                Logger.errorWithStack(interstitialErrorCode, "getECPM error", tr);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        WMAdInterstitial ad = interstitial;
        // Validity is false once destroyed, otherwise the channel's isReady decides.
        return ad != null && ad.isReady();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        // A destroyed ad throws here and is caught, logged and reported as 993002.
        try {
            // 激活广告
            // Activate advertising
            interstitial.show(activity);

        } catch (Throwable tr) {
            Logger.errorWithStack(interstitialErrorCode, "show error", tr);
            // 上报异常信息
            // Report abnormal information
            ErrorReporter.report(tr, interstitialErrorCode + "_", getDelegate(), 993002);
        }
    }

    /**
     * Wm 渠道插屏广告监听器
     * Wm channel interstitial ad listener
     */
    public static final class WmInterstitialAdListener extends WmInterstitialLoader.InterstitialAdapterListener {
        /**
         * 广告适配器 Advertising adapter
         */
        public WmInterstitialAd owner3;

        /**
         * 创建监听器对象 Create listener object
         * @param owner 插屏广告加载器 Interstitial Advertising Loader
         */
        public WmInterstitialAdListener(WmInterstitialLoader owner) {
            super(owner);
        }

        @Override
        public void attachAd(AdWrapper ad) {
            // Safe cast only because createListener and createAdAdapter use the same channel type,
            // giving this listener a WmInterstitialAd.
            owner3 = (WmInterstitialAd) ad;
        }

        @Override
        public void onAdDownloadFail(String s) {
            // 不处理 Ignored
        }

        @Override
        public void onAdDownloadSuccess() {
            // 不处理 Ignored
        }

        @Override
        public void onNoAd(String p1) {
            // While the load is pending the failure goes to the loader; afterwards it is a show
            // failure.
            WmInterstitialLoader o = owner;
            if (o != null) {
                // 尚未回调加载结果时，走主加载器通知
                // While the load result is still pending, notify via main loader
                super.onNoAd(p1);
                return;
            }

            WmInterstitialAd owner3 = this.owner3;
            // Post-load failures are reported as 993001 and then raised as an error on the
            // delegate.
            if (owner3 != null) {
                owner3.getDelegate().reportFailure(993001, p1);
                owner3.getDelegate().onError(993001, p1);
            }
        }

        @Override
        public void onExposure() {
            WmInterstitialAd owner3 = this.owner3;
            if (owner3 != null) {
                // 广告显示
                // Ad shows
                owner3.getDelegate().show();
            }
        }

        @Override
        public void onExposureFailed(String s) {
            WmInterstitialAd owner3 = this.owner3;
            if (owner3 != null) {
                // 广告展示失败
                // Ad failed to show
                owner3.getDelegate().reportFailure(993001, s);
                owner3.getDelegate().onError(993001, s);
            }
        }

        @Override
        public void onClick() {
            WmInterstitialAd owner3 = this.owner3;
            if (owner3 != null) {
                // 广告被点击
                // Advertisement is clicked
                owner3.getDelegate().onClick();
            }
        }

        /**
         * The channel sends no separate reward callback here, so the reward is given on close,
         * before the close notice, so listeners see the reward first.
         */
        @Override
        public void onAdClose() {
            WmInterstitialAd owner3 = this.owner3;
            if (owner3 != null) {
                // 广告被用户关闭，先发放奖励再通知关闭
                // Advertising is closed by users, reward first and then notify close
                owner3.getDelegate().onCancel();
                owner3.getDelegate().onComplete();
            }
        }
    }
}
