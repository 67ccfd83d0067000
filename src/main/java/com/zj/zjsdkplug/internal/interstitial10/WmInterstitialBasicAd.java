package com.zj.zjsdkplug.internal.interstitial10;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.ads.WMAdInterstitial;

/**
 * WM 渠道插屏广告适配器基本类
 * WM channel interstitial ad adapter basic class
 */
public class WmInterstitialBasicAd extends InterstitialAdBase {
    /**
     * 广告接口 Advertising interface
     */
    public WMAdInterstitial interstitial;

    /**
     * 错误码 Error code
     */
    public static final String interstitialBasicErrorCode = "-2291";

    /**
     * 创建适配器 Create Adapter
     * @param interstitial 广告接口 Advertising interface
     */
    public WmInterstitialBasicAd(WMAdInterstitial interstitial) {
        // The request id is best-effort; if the channel call throws, the inherited value stays as
        // it was.
        this.interstitial = interstitial;

        // 记录渠道请求 ID
        // Keep the channel request ID
        try {
            slotId = interstitial.getRequestId();
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void onDestroy() {
        // The field is cleared after destroy so later bid, ecpm and validity calls take the null
        // path.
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

        // Losses are not reported to this channel, only wins, with no extra info.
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
                Logger.errorWithStack(interstitialBasicErrorCode, "getECPM error", tr);
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean isAdValid() {
        WMAdInterstitial ad = interstitial;
        // isReady of the channel decides validity; a destroyed adapter is never valid.
        return ad != null && ad.isReady();
    }

    @Override
    public void doShow(@NonNull Activity activity) {
        // No null check here; a throw, including on a destroyed ad, is logged and reported as
        // 993002.
        try {
            // 激活广告
            // Activate advertising
            interstitial.show(activity);

        } catch (Throwable tr) {
            Logger.errorWithStack(interstitialBasicErrorCode, "show error", tr);
            // 上报异常信息
            // Report abnormal information
            ErrorReporter.report(tr, interstitialBasicErrorCode + "_", getDelegate(), 993002);
        }
    }

    /**
     * Wm 渠道基本插屏广告监听器
     * Wm channel basic interstitial ad listener
     */
    public static final class WmBasicInterstitialListener extends WmInterstitialLoader.InterstitialAdapterListener {
        /**
         * 广告适配器 Advertising adapter
         */
        public WmInterstitialBasicAd owner2;

        /**
         * 创建监听器对象 Create listener object
         * @param owner 插屏广告加载器 Interstitial Advertising Loader
         */
        public WmBasicInterstitialListener(WmInterstitialLoader owner) {
            super(owner);
        }

        @Override
        public void attachAd(AdWrapper ad) {
            // The cast assumes the loader built the basic adapter for this listener, which holds
            // because both are chosen from the same channel type.
            owner2 = (WmInterstitialBasicAd) ad;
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
            // A non-null owner means the load result has not been delivered yet, so the failure
            // counts as a load failure.
            WmInterstitialLoader o = owner;
            if (o != null) {
                // 尚未回调加载结果时，走主加载器通知
                // While the load result is still pending, notify via main loader
                super.onNoAd(p1);
                return;
            }

            WmInterstitialBasicAd owner2 = this.owner2;
            // After loading, a no-ad event becomes a show failure 993001, reported then passed to
            // the delegate as an error.
            if (owner2 != null) {
                owner2.getDelegate().reportFailure(993001, p1);
                owner2.getDelegate().onError(993001, p1);
            }
        }

        @Override
        public void onExposure() {
            // Callbacks before attachAd find a null adapter and are dropped.
            WmInterstitialBasicAd owner2 = this.owner2;
            if (owner2 != null) {
                // 广告显示
                // Ad shows
                owner2.getDelegate().show();
            }
        }

        @Override
        public void onExposureFailed(String s) {
            WmInterstitialBasicAd owner2 = this.owner2;
            if (owner2 != null) {
                // 广告展示失败
                // Ad failed to show
                owner2.getDelegate().reportFailure(993001, s);
                owner2.getDelegate().onError(993001, s);
            }
        }

        @Override
        public void onClick() {
            WmInterstitialBasicAd owner2 = this.owner2;
            if (owner2 != null) {
                // 广告被点击
                // Advertisement is clicked
                owner2.getDelegate().onClick();
            }
        }

        @Override
        public void onAdClose() {
            WmInterstitialBasicAd owner2 = this.owner2;
            if (owner2 != null) {
                // 广告被用户关闭
                // Advertising is closed by users
                owner2.getDelegate().onComplete();
            }
        }
    }
}
