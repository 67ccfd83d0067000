/*
 * Adapts one `PtgInteractionAd` to `RewardedAdBase`, using the same flow as the plain interstitial
 * adapter. `doShow` attaches this object as the listener and shows the ad, and callbacks go to the
 * delegate from `getDelegate`. Bid results and eCPM are passed through, and `onDestroy` releases
 * the ad. Its error tag is "-2352", and a dismiss reports `onCancel` before `onComplete`.
 */
package com.zj.zjsdkplug.internal.ptg;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.interf.PtgAd;
import com.zj.adsdk.lib.interf.PtgInteractionAd;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.adsdk.lib.model.AdError;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;

/**
 * 插屏V2透传广告适配器
 * 对接 {@link PtgInteractionAd}，负责广告的展示生命周期、
 * 点击/关闭回调以及模板渲染错误
 *
 */
public class InteractionAdAdapterV2 extends RewardedAdBase implements PtgInteractionAd.AdInteractionListener {

    public PtgInteractionAd interactionAd;

    public static final String ERROR_TAG = "-2352";

    public InteractionAdAdapterV2(PtgInteractionAd ad) {
        this.interactionAd = ad;
        // `slotId` comes from the advert's aid; a null advert or an exception leaves it unchanged.
        try {
            NativeAdvertData advertData = ad.getAdvertData();
            if (advertData != null) {
                this.slotId = String.valueOf(advertData.getAid());
            }
        } catch (Throwable e) {
            // no-op
        }
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // Attaching the listener just before showing routes the callbacks below to this
            // adapter.
            interactionAd.setAdInteractionListener(this);
            interactionAd.showInteractionAd(activity);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "showInteractionAd error", e);
            // Show failures are reported with code 993002 and the "-2352_" prefix.
            int errorCode = 993002;
            ErrorReporter.report(e, "-2352_", getDelegate(), errorCode);
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        final PtgAd ad = interactionAd;
        if (ad == null) return;
        // Wins forward the record's status and price; losses forward the `BidUtils` reason as an
        // `AdBidLossReason`.
        if (win) {
            ad.notifyBidWin(record.status, record.price);
        } else {
            AdBidLossReason reason = (AdBidLossReason) BidUtils.buildAdLossReason(record);
            ad.notifyBidLoss(reason);
        }
    }

    @Override
    public int getEcpm() {
        int price = 0;
        if (interactionAd != null) try {
            // An eCPM outside the int range makes `toIntExact` throw, which is logged and gives 0;
            // a null ad also gives 0.
            price = Math.toIntExact(interactionAd.getEcpm());
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_TAG, "getECPM error", e);
        }
        return price;
    }

    @Override
    public void onAdClicked() {
        // The click is reported before the optional click-to-close step, whose errors are only
        // logged.
        getDelegate().onClick();

        // 满足条件时点击后关闭插屏广告
        try {
            if (AdViewStyler.isClickToClose(getDelegate().adSlot)) {
                interactionAd.closureInterstitialAd();
            }
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
    }

    @Override
    public void onAdDismiss() {
        // Unlike the interstitial adapter, a dismiss first reports `onCancel` and then
        // `onComplete` to the rewarded delegate.
        getDelegate().onCancel();
        getDelegate().onComplete();
    }

    @Override
    public void onAdShow() {
        getDelegate().show();
    }

    @Override
    public void onRenderError(AdError adError) {
        int errorCode = adError.getErrorCode();
        String errorMessage = adError.getMessage();
        // The render error goes to both the failure report and `onError` with an identical code
        // and message.
        getDelegate().reportFailure(errorCode, errorMessage);
        getDelegate().onError(errorCode, errorMessage);
    }

    @Override
    public boolean isAdValid() {
        return (interactionAd != null) && interactionAd.isReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interactionAd != null) {
            try {
                // Any error from `destroy` is swallowed, and the field is nulled so later calls
                // treat the ad as gone.
                interactionAd.destroy();
            } catch (Throwable e) {
            }
            interactionAd = null;
        }
    }
}
