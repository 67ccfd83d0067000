/*
 * Adapts a Dsp banner ad to the express-ad base and its bidding interface, and acts as the ad's
 * interaction listener. showInContainer and renderAd register it before taking the banner view,
 * and its callbacks forward click, show, close and show errors to the ad object. onBidResult
 * reports a win or a loss to the SDK and keeps the loss reason. onWinnerShow and onWinnerClick
 * resend that reason with the exposure or click status set. Reflective calls serve as a fallback
 * when the interface calls throw.
 */
package com.zj.zjsdkplug.internal.dspbanner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;

public class DspBannerWrapper extends AdNativeExpressBase implements BiddingAd, DspBannerAd.InteractionListener {

    public static final String ERROR_CODE = "-4101";
    public DspBannerAd bannerAd;
    public BidFailedReason failReason;

    public DspBannerWrapper(DspBannerAd bannerAd) {
        this.bannerAd = bannerAd;
        try {
            // placementId takes the ad's request id; if that call throws, placementId keeps its
            // inherited value.
            this.placementId = bannerAd.getRequestId();
        } catch (Throwable ignore) { }
    }

    @Override
    public boolean isAdValid() {
        return bannerAd != null;
    }

    @Override
    public void onWinnerShow() {
        // failReason is only set after a lost bid, so nothing is sent for won or unsettled bids.
        if (failReason != null && bannerAd != null) {
            try {
                failReason.exposureStatus = 1;
                bannerAd.onBiddingFailed(failReason);
            } catch (Throwable ex) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", ex);
            }
        }
    }

    @Override
    public void onWinnerClick() {
        if (failReason != null && bannerAd != null) {
            try {
                failReason.clickStatus = 1;
                bannerAd.onBiddingFailed(failReason);
            } catch (Throwable ex) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", ex);
            }
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        if (bannerAd != null) {
            if (win) {
                try {
                    bannerAd.onBiddingSuccess(record.status, record.price);
                } catch (Throwable ignore) {
                    // fall back to the reflective method name when the interface call fails
                    Method method = bannerAd.getClass().getMethod("biddingSuccess", int.class);
                    // A missing method or a failed invoke in this fallback propagates to the
                    // caller through onBidResult's throws clause.
                    method.invoke(bannerAd, record.price);
                }
            } else {
                try {
                    // failReason is stored before the SDK call, so it stays set for onWinnerShow
                    // and onWinnerClick even when onBiddingFailed throws and the fallback runs.
                    failReason = BidUtils.buildBidFailedReason(record);
                    bannerAd.onBiddingFailed(failReason);
                } catch (Throwable ignore) {
                    Method method = bannerAd.getClass().getMethod("biddingFail", int.class, int.class);
                    // The fallback maps the reason into its second argument: record.failReason 102
                    // sends (status, 2), and any other value sends (status, 3).
                    method.invoke(bannerAd, record.status, record.failReason == 102 ? 2 : 3);
                }
            }
        }
    }

    @Override
    public int getEcpm() {
        if (bannerAd != null) {
            try {
                return bannerAd.getEcpm();
            } catch (Throwable error) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", error);
            }
        }
        // 0 is returned after onDestroy or when getEcpm throws.
        return 0;
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            // The listener is registered before the view is taken, so the SDK's show and click
            // events reach this wrapper.
            bannerAd.setInteractionListener(this);
            View view = bannerAd.getBannerView(activity);
            // A null banner view is reported as error 993006 instead of being added.
            if (view == null) {
                getAdObjectOrEmpty().onError(993006, "getBannerView return null");
                return;
            }
            if (view.getParent() != null && view.getParent() == container) {
                return;
            }
            if (view.getParent() != null) {
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Throwable ignore) {
                    return;
                }
            }
            // Without caller params the banner fills the container width and wraps its height,
            // unlike NativeAdWrapper, which sizes from the ad object.
            container.addView(view, layoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams);
        }
        catch (Throwable error) {
            Logger.errorWithStack(ERROR_CODE, "getBannerView error", error);
            ErrorReporter.report(error, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            bannerAd.setInteractionListener(this);
            View bannerView = bannerAd.getBannerView(activity);
            // Unlike showInContainer, a null banner view is passed to onViewReady unchecked.
            getAdObjectOrEmpty().onViewReady(bannerView);
        }
        catch (Throwable error) {
            Logger.errorWithStack(ERROR_CODE, "getBannerView error", error);
            ErrorReporter.report(error, ERROR_CODE + "_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void onBannerAdClick() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onBannerAdShow() {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onBannerAdClose() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onBannerAdShowError(int code, String msg) {
        getAdObjectOrEmpty().onError(code, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerAd = null;
    }
}
