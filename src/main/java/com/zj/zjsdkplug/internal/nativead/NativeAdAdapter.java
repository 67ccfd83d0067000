/*
 * Wraps one loaded NativeAd and its NativeAdResponse so the ad object from getAdObjectOrEmpty can
 * render, price, bid with and destroy it. renderAd takes one of two paths chosen by unified. On
 * the unified path, bindUnifiedView builds a NativeAdView from the response's creative, icon,
 * texts and button, then binds its views back to this listener. On the other path, the response's
 * own native view is shown. Exposure, click, close and render-failure callbacks are forwarded to
 * the ad object, and video state goes to videoListener. onDestroy nulls nativeAd and response,
 * after which isAdValid is false and bid results are ignored.
 */
package com.zj.zjsdkplug.internal.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garlaren.dsp.open.IPDGlideHelper;
import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.internal.video.VideoStateListener;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends AdDrawBase implements NativeAdEventListener {

    /**
     * Tag passed with each error this adapter logs through Logger.errorWithStack.
     */
    public static final String ERROR_CODE = "-7214";

    /**
     * Set by NativeAdLoader from its autoFit flag; true selects the NativeAdView path in renderAd,
     * getBidInfo and onDestroy.
     */
    public final boolean unified;
    public NativeAd nativeAd;
    public NativeAdResponse response;
    /**
     * Built only by bindUnifiedView; it stays or becomes null when binding fails, which renderAd
     * reports as error 993006.
     */
    public NativeAdView adView;

    public NativeAdAdapter(NativeAd nativeAd, NativeAdResponse response, boolean unified) {
        this.nativeAd = nativeAd;
        this.response = response;
        this.unified = unified;
        try {
            // Uses the SDK request id as the placement id; if the call throws, the inherited value
            // is kept.
            placementId = nativeAd.getRequestId();
        } catch (Throwable e) {
            // Ignore
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // In unified mode the bound NativeAdView is cleared. Otherwise the SDK's native view is
        // detached from whatever parent it was added to.
        if (adView != null) {
            try {
                adView.clear();
            } catch (Throwable e) {
                // Ignore
            }
            adView = null;
        } else if (!unified && response != null) {
            try {
                View adView = response.getNativeView();
                if (adView != null) {
                    ViewParent parent = adView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(adView);
                    }
                }
            } catch (Throwable e) {
                // Ignore
            }
        }
        // nativeAd and response are nulled after being destroyed, so isAdValid returns false and
        // onBidResult returns early on later calls.
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
            nativeAd = null;
        }
        if (response != null) {
            try {
                response.destroy();
            } catch (Throwable e) {
                // Ignore
            }
            response = null;
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) {
        // A destroyed adapter (response null) sends no notice.
        if (response == null) return;
        if (win) {
            // A win notice carries the record's price; a loss sends the record's status plus the
            // two names BidUtils.buildAdnNamePair derives from the record.
            nativeAd.sendWinNotice(record.price);
        } else {
            Pair<String, String> params = BidUtils.buildAdnNamePair(record);
            nativeAd.sendLossNotice(record.status, params.first, params.second);
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        // 非统一模板的情况，暂时不获取
        if (unified && response != null) {
            // Converted bid info is used only when the conversion neither throws nor returns null;
            // in those cases, and in non-unified mode, the base class info is returned.
            AdInfo2 info = null;
            try {
                info = NativeAdConverter.fromOctopusNativeResponse(response);
            } catch (Throwable e) {
                // Ignore
            }
            if (info != null) return info;
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        // Valid only while both SDK objects exist, the ad reports itself valid and the response
        // has not expired.
        return nativeAd != null && nativeAd.isValid()
                && response != null && !response.hasExpired();
    }

    /**
     * ECPM
     */
    @Override
    public int getEcpm() {
        // Returns the response price, or 0 once destroyed or when getPrice throws.
        if (response != null) {
            try {
                return response.getPrice();
            } catch (Throwable e) {
                Logger.errorWithStack(ERROR_CODE, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            // In unified mode onViewReady fires only when bindUnifiedView produced a view; a
            // missing view is reported by the check after the try block.
            if (unified) {
                // 统一
                bindUnifiedView(activity);
                if (adView != null) getAdObjectOrEmpty().onViewReady(adView);
            } else {
                // 单自渲染
                response.setNativeAdEventListener(this);
                // This local shadows the field, so the non-unified path never sets adView.
                View adView = response.getNativeView();
                if (adView != null) {
                    getAdObjectOrEmpty().onViewReady(adView);
                } else {
                    getAdObjectOrEmpty().onError(993006, "getNativeView() return null");
                }
            }
        } catch (Throwable e) {
            // Any throw is logged and reported as 993002; clearing adView makes the unified check
            // below also emit 993006, while the non-unified path stops at the report.
            Logger.errorWithStack(ERROR_CODE, "render error", e);
            ErrorReporter.report(e, "-7214_", getAdObjectOrEmpty(), 993002);
            adView = null;
        }

        if (unified && adView == null) {
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    public final void bindUnifiedView(Activity activity) {
        try {
            // The Runnable handed to NativeAdView completes the ad, the same result onAdClose
            // gives.
            adView = new NativeAdView(activity, getAdObjectOrEmpty().adSlot, null, new Runnable() {
                @Override
                public void run() {
                    getAdObjectOrEmpty().onComplete();
                }
            });

            // Interaction type 2 is treated as an app download: it adds compliance info and
            // selects the download button label.
            boolean isAppDownloadType = response.getInteractionType() == 2;
            if (isAppDownloadType) {
                adView.setComplianceInfo(new NativeComplianceInfo(response));
            }

            View creativeView;
            if (response.isVideo()) {
                response.setVideoStateListener(new VideoStateListener() {
                    @Override
                    public void onVideoReady() {
                    }

                    @Override
                    public void onVideoStart() {
                        // Every video start also calls pause on the NativeAdView.
                        if (videoListener != null) videoListener.onVideoStart();

                        if (adView != null) adView.pause();
                    }

                    @Override
                    public void onVideoPause() {
                        if (videoListener != null) videoListener.onVideoPause();
                    }

                    @Override
                    public void onVideoResume() {
                        if (videoListener != null) videoListener.onVideoResume();
                    }

                    @Override
                    public void onVideoError(int code, int extra) {
                        // The SDK's code and extra are joined with a hyphen after the fixed text
                        // under code 993009; for example, code 1 and extra 4 give a suffix of 1-4.
                        if (videoListener != null) videoListener.onVideoError(993009, "\u89c6\u9891\u64ad\u653e\u51fa\u9519" + code + "-" + extra);
                    }

                    @Override
                    public void onVideoCompleted() {
                        if (videoListener != null) videoListener.onVideoComplete();
                    }
                });

                creativeView = response.getVideoView(activity);
            } else {
                // Non-video creatives are loaded center-cropped into a new ImageView through
                // IPDGlideHelper.
                ImageView iv = new ImageView(activity);
                IPDGlideHelper.loadImageCenterCrop(activity, iv, response.getImageUrl());
                creativeView = iv;
            }

            String buttonText = response.getButtonText();
            // A missing or empty button text falls back to one of two fixed labels chosen by
            // isAppDownloadType.
            if (TextUtils.isEmpty(buttonText)) {
                buttonText = isAppDownloadType ? "立即下载" : "查看详情";
            }

            // getInt yields -1 if "shakeable" is absent, so no shake view is added in that case.
            if (getAdObjectOrEmpty().adSlot.ext.getInt("shakeable") == 1) {
                response.addShakeView(adView, 100, 10);
            }

            // Logo and label are set before addViewContent fills in the creative, icon, title,
            // description and button.
            adView.setText(response.getLogoUrl(), "广告");
            adView.addViewContent(creativeView, response.getIconUrl(), response.getTitle(), response.getDescription(), buttonText, response.isVideo(), isAppDownloadType);

            // Both clickable and creative views are handed to the SDK with this registered as the
            // event listener for them.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.addAll(adView.getClickableViews());
            clickableViews.addAll(adView.getCreativeViews());
            response.bindUnifiedView(adView, clickableViews, this);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE, "bindUnifiedView error", e);
            // Any failure leaves adView null, which renderAd then reports as 993006.
            adView = null;
        }
    }

    @Override
    public void onADExposed() {
        // SDK exposure is what marks the ad as shown.
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onAdClick() {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdClose() {
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onAdRenderFailed(int code) {
        // Passes the SDK's own code through unchanged.
        getAdObjectOrEmpty().onError(code, "onAdRenderFailed");
    }
}
