/*
 * Wraps a DSP native ad as a bidding ad that is shown through a NativeAdView added to a
 * caller-supplied container. Bid outcomes go to the ad in onBidResult, and any failure reason is
 * sent again from onWinnerShow and onWinnerClick. doShow builds the view helper with skipTime and
 * two runnables, adds compliance, source, media and title, binds the ad's interaction, and adds
 * the view last. The countdown starts on the show callback for images, and on playback start for
 * video, where it stops again at completion. onDestroy destroys the ad and releases the helper.
 */
package com.zj.zjsdkplug.internal.dspnative;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.api.BidFailedReason;
import com.zj.zjsdkplug.internal.loader.BiddingAd;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead12.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.reflect.Method;
import java.util.Collections;

public class DspBidNativeAd extends MovieAdBase implements BiddingAd, DspNativeAd.InteractionListener, DspNativeAd.VideoListener {
    public static final String ERROR_CODE = "-7105";
    public BidFailedReason bidFailedReason;
    /**
     * Fixed at construction: material type 3 is the only value treated as video, and everything
     * else is shown as an image.
     */
    public final boolean isVideo;
    public DspNativeAd nativeAd;
    public NativeAdView adViewHelper;
    public DspBidNativeAd(DspNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // getMaterialType is called outside the try, so the constructor needs a non-null ad.
        isVideo = nativeAd.getMaterialType() == 3;
        try {
            slotId = nativeAd.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Used by the first runnable in doShow, which calls onClose on the delegate.
     */
    public static AdController getCallbackForRefresh(DspBidNativeAd me) {
        return me.getDelegate();
    }

    /**
     * Used by the second runnable in doShow, which calls onComplete on the delegate.
     */
    public static AdController getCallbackForClose(DspBidNativeAd me) {
        return me.getDelegate();
    }

    @Override
    public void onWinnerShow() {
        if (bidFailedReason != null && nativeAd != null) {
            try {
                bidFailedReason.exposureStatus = 1;
                nativeAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", t);
            }
        }
    }

    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            try {
                // The ecpm value is returned. If reading it fails, or the ad is
                // gone, 0 is returned.
                return nativeAd.getEcpm();
            } catch (Throwable t) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onWinnerClick() {
        if (bidFailedReason != null && nativeAd != null) {
            try {
                bidFailedReason.clickStatus = 1;
                nativeAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                Logger.warnWithStack(ERROR_CODE, "onBiddingFailed error", t);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the ad and the helper are nulled, so isAdValid turns false and the countdown
        // callbacks become no-ops.
        if (nativeAd != null) {
            try {
                nativeAd.onDestroy();
            } catch (Throwable ignore) {
            }
            nativeAd = null;
        }
        if (adViewHelper != null) {
            try {
                adViewHelper.release();
            } catch (Throwable ignore) {
            }
            adViewHelper = null;
        }
    }

    @Override
    public void onDownloadConfirmDialogDismiss() {
        if (adViewHelper != null) {
            adViewHelper.resumeCountDown();
        }
    }

    @Override
    public void onDownloadConfirmDialogShow() {
        if (adViewHelper != null) {
            adViewHelper.pauseCountDown();
        }
    }

    @Override
    public void onNativeAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onNativeAdError(int i, String s) {
        getDelegate().onError(i, s);
    }

    /**
     * Images start the countdown as soon as the ad is shown, while video waits for
     * onVideoPlayStart.
     */
    @Override
    public void onNativeAdShow() {
        getDelegate().show();
        if (adViewHelper != null && !isVideo) {
            adViewHelper.startCountDown();
        }
    }

    /**
     * Completion only stops the countdown and does not notify the delegate.
     */
    @Override
    public void onVideoPlayComplete() {
        if (adViewHelper != null) {
            adViewHelper.stopCountDown();
        }
    }

    @Override
    public void onVideoPlayError(int i, String s) {
        getDelegate().onError(i, s);
    }

    @Override
    public void onVideoPlayStart() {
        if (adViewHelper != null) {
            adViewHelper.startCountDown();
        }
    }

    /**
     * Always reports a duration of 0.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void onBidResult(boolean sucess, @NonNull BidRecord record) throws Throwable {
        // Same bid reporting as the other wrappers: reflective fallbacks are biddingSuccess(price)
        // and biddingFail(status, 2 for failReason 102, else 3), and their errors propagate.
        if (nativeAd != null) {
            if (sucess) {
                //成功
                try {
                    nativeAd.onBiddingSuccess(record.status, record.price);
                } catch (Throwable t) {
                    Class<?> clz = nativeAd.getClass();
                    Method m = clz.getMethod("biddingSuccess", int.class);
                    m.invoke(nativeAd, record.price);
                }
            } else {
                //失败
                try {
                    bidFailedReason = BidUtils.buildBidFailedReason(record);
                    nativeAd.onBiddingFailed(bidFailedReason);
                } catch (Throwable t) {
                    Class<?> clz = nativeAd.getClass();
                    Method m = clz.getMethod("biddingFail", int.class, int.class);
                    m.invoke(nativeAd, record.status, record.failReason == 102 ? 2 : 3);
                }
            }
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        AdInfo2 params = null;
        if (nativeAd != null) {
            try {
                params = NativeAdConverter.fromDspNativeAd(nativeAd);
            } catch (Throwable ignore) {
            }
        }
        return params == null ? super.getBidInfo() : params;
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null;
    }

    @Override
    public void doShow(@NonNull Activity activity, @NonNull ViewGroup adContainer) {
        try {
            // The helper is assigned first, so it stays set even if a later step throws.
            adViewHelper = new NativeAdView(
                    activity, getDelegate().adSlot,
                    skipTime,
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            getCallbackForRefresh(DspBidNativeAd.this).onClose();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            getCallbackForClose(DspBidNativeAd.this).onComplete();
                        }
                    }
            );
            boolean isAppAd = nativeAd.isAppAd();
            DspNativeAd.AppMiitInfo miitInfo = nativeAd.getAppMiitInfo();
            // Compliance info is set only for app ads that supply non-null MIIT info.
            if (isAppAd && miitInfo != null) {
                adViewHelper.setComplianceInfo(new ComplianceInfoAdapter(miitInfo));
            }
            adViewHelper.setAdInfoText(nativeAd.getSourceLogo(), nativeAd.getSourceName());
            // Video binds into the helper's media container, with the delegate's isEnabled value
            // as the second argument; images pass the image URL to setMediaView.
            if (isVideo) {
                //视频素材
                nativeAd.bindVideoView(adViewHelper.getMediaContainer(), getDelegate().isEnabled(), this);
            } else {
                //图片素材
                adViewHelper.setMediaView(nativeAd.getImage());
            }
            adViewHelper.setTitle(nativeAd.getTitle(), nativeAd.getDesc());
            nativeAd.setInteractionListener(this);
            // When the slot's ext is clickable, the helper's clickable views go in the second
            // argument and an empty list in the third; otherwise the two are swapped.
            nativeAd.bindAdView(
                    adViewHelper,
                    getDelegate().adSlot.ext.isClickable() ? adViewHelper.getClickableViews() : Collections.emptyList(),
                    getDelegate().adSlot.ext.isClickable() ? Collections.emptyList() : adViewHelper.getClickableViews()
            );
            // Added only after every binding step succeeds; any earlier exception skips this and
            // reports 993006.
            adContainer.addView(adViewHelper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable t) {
            Logger.errorWithStack(ERROR_CODE, "bindAdView error", t);
            getDelegate().onError(993006, "adView is null");
        }
    }

}
