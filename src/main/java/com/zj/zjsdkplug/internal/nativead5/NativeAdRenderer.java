/*
 * Wraps an ad network's native ad and its response so they can take part in bidding and be
 * rendered through the AdNativeExpressBase flow. In unified mode it builds its own FeedAdView from
 * the response's assets (image, icon, title, description, button text and an optional video) and
 * registers that view's click targets with the response. Otherwise it uses the view the response
 * renders itself. The response reports exposure, click, close and render failure back to this
 * listener, and they are forwarded to the object from getAdObjectOrEmpty. onDestroy releases the
 * view and destroys and nulls the ad and response, after which isAdValid is false and bid results
 * are ignored.
 */
package com.zj.zjsdkplug.internal.nativead5;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjdsp.ad.NativeAd;
import com.zj.zjdsp.ad.NativeAdResponse;
import com.zj.zjdsp.ad.internal.nativead.NativeAdEventListener;
import com.zj.zjsdk.R;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告渲染器
 */
public class NativeAdRenderer extends AdNativeExpressBase implements NativeAdEventListener {

    public static final String LOG_TAG = "-7218";
    /**
     * Fixed at construction: true builds and binds our own FeedAdView, false relies on the
     * response's own native view and binding.
     */
    public final boolean unified;
    /**
     * Created lazily by createAdView, and only in unified mode; set back to null on any creation
     * or binding failure and on destroy.
     */
    public FeedAdView adView;
    public NativeAd nativeAd;
    public NativeAdResponse nativeAdResponse;

    public NativeAdRenderer(NativeAd nativeAd, NativeAdResponse nativeAdResponse, boolean unified) {
        this.nativeAd = nativeAd;
        this.nativeAdResponse = nativeAdResponse;
        this.unified = unified;
        try {
            // If the request id call throws, placementId keeps whatever value the base class gave
            // it.
            placementId = nativeAd.getRequestId();
        } catch (Throwable e) {
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Only unified ads convert the response into bid info. Non-unified ads, or a conversion
        // that throws or returns null, fall back to the base class result.
        if (unified && nativeAdResponse != null) {
            AdInfo2 adInfo2 = null;
            try {
                adInfo2 = NativeAdConverter.fromZjDspNativeResponse(nativeAdResponse);
            } catch (Throwable e) {
                // no handle
            }
            if (adInfo2 != null) return adInfo2;
        }
        return super.getBidInfo();
    }

    @Override
    public int getEcpm() {
        // Returns the response price; 0 when there is no response or the price call throws.
        if (nativeAdResponse != null) {
            try {
                return nativeAdResponse.getPrice();
            } catch (Throwable t) {
                Logger.errorWithStack(LOG_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        // Response callbacks map one to one: exposure to show, click to onClick, close to
        // onComplete, render failure to onError with the network's code.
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
    public void onAdRenderFailed(int errorCode) {
        getAdObjectOrEmpty().onError(errorCode, "onAdRenderFailed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs view first, then ad, then response, and each step swallows its own error
        // so the later ones still run. Unified mode releases our view; non-unified mode detaches
        // the response's native view from whatever layout it was placed in.
        if (adView != null) {
            try {
                adView.release();
            } catch (Throwable t) {
                // no handle
            }
            adView = null;
        } else if (!unified && nativeAdResponse != null) {
            try {
                View nativeView = nativeAdResponse.getNativeView();
                if (nativeView != null) {
                    ViewParent parent = nativeView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(nativeView);
                    }
                }
            } catch (Throwable e) {
            }
        }
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Throwable t) {
                Logger.logThrowable(t);
            }
            nativeAd = null;
        }
        if (nativeAdResponse != null) {
            try {
                nativeAdResponse.destroy();
            } catch (Throwable t) {
                // no handle
            }
            nativeAdResponse = null;
        }
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord bidRecord) {
        // After onDestroy the response is null, so a late bid result is dropped.
        if (nativeAdResponse == null) return;
        if (success) {
            nativeAd.sendWinNotice(bidRecord.price);
        } else {
            Pair<String, String> reasonInfo = BidUtils.buildAdnNamePair(bidRecord);
            // A loss notice carries the record's status plus the two strings BidUtils builds from
            // the record.
            nativeAd.sendLossNotice(bidRecord.status, reasonInfo.first, reasonInfo.second);
        }
    }

    @Override
    public boolean isAdValid() {
        // True only while both objects exist, the ad reports itself valid and the response has not
        // expired; always false after onDestroy.
        return nativeAd != null && nativeAd.isValid() && nativeAdResponse != null && !nativeAdResponse.hasExpired();
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams layoutParams) {
        try {
            if (unified) {
                try {
                    createAdView(activity);
                    // Android's addView throws if the child already has a parent, so a view reused
                    // from an earlier show is first removed from its old container.
                    if (adView != null && adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    // Without caller layout params the view fills the container's width and wraps
                    // its height.
                    container.addView(adView, layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } catch (Throwable t) {
                    Logger.errorWithStack(LOG_TAG, "bindUnifiedView error", t);
                    adView = null;
                }
                // Covers both the catch above and createAdView returning early without a view, for
                // example when the activity is finishing.
                if (adView == null) {
                    getAdObjectOrEmpty().onError(993006, "adView is null");
                }
            } else {
                // Non-unified mode lets the response bind itself into the container with its close
                // button shown, reporting events back to this listener.
                nativeAdResponse.showCloseButton(true);
                nativeAdResponse.bindView(container, this);
            }
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "show error", t);
            // Any other failure is logged and passed to ErrorReporter with code 993002.
            ErrorReporter.report(t, "-7218_", getAdObjectOrEmpty(), 993002);
        }
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            // Unlike showInContainer, this only prepares the view and hands it to onViewReady;
            // nothing is added to a container here.
            if (unified) {
                createAdView(activity);
                if (adView != null) {
                    getAdObjectOrEmpty().onViewReady(adView);
                }
            } else {
                // The listener is set before the native view is fetched, so events from that view
                // reach this renderer.
                nativeAdResponse.setNativeAdEventListener(this);
                View view = nativeAdResponse.getNativeView();
                if (view != null) {
                    getAdObjectOrEmpty().onViewReady(view);
                } else {
                    getAdObjectOrEmpty().onError(993006, "getNativeView() return null");
                }
            }
        } catch (Throwable t) {
            Logger.errorWithStack(LOG_TAG, "render error", t);
            ErrorReporter.report(t, "-7218_", getAdObjectOrEmpty(), 993002);
            adView = null;
        }
        // Runs after the catch as well, which nulls adView, so a thrown error in unified mode
        // reports both 993002 and 993006.
        if (unified && adView == null) getAdObjectOrEmpty().onError(993006, "adView is null");
    }

    private void createAdView(Activity activity) {
        // An existing view is reused, so renderAd followed by showInContainer creates it once but
        // rebinds the response data on every call.
        if (adView == null) {
            // A missing, finishing or destroyed activity cannot host a new view: error 992012 is
            // reported and adView stays null.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                return;
            }
            try {
                // The mark background is set before construction, and setup receives the slot and
                // whether the response is a video.
                AdViewStyler.setMarkBg(getAdObjectOrEmpty(), "#FF888888");
                adView = new FeedAdView(activity);
                adView.setup(getAdObjectOrEmpty().adSlot, nativeAdResponse.isVideo());
            } catch (Throwable t) {
                Logger.errorWithStack(LOG_TAG, "createAdView error", t);
                adView = null;
                getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }
        adView.setVisibility(View.VISIBLE);
        // Fallback label when the response has no button text: interaction type 2 gets "立即下载"
        // (download now), any other type "查看详情" (view details). An empty text with type 2
        // therefore shows the download label.
        String btnText = nativeAdResponse.getButtonText();
        if (TextUtils.isEmpty(btnText)) {
            if (nativeAdResponse.getInteractionType() == 2) {
                btnText = "立即下载";
            } else {
                btnText = "查看详情";
            }
        }
        // bindData returns two lists of views that are later merged into one click list; its
        // runnable forwards the view's close action to onComplete.
        Pair<List<View>, List<View>> viewPair = adView.bindData(nativeAdResponse.getImageUrl(), nativeAdResponse.getIconUrl(), nativeAdResponse.getTitle(),
                nativeAdResponse.getDescription(), btnText, new Runnable() {
                    @Override
                    public void run() {
                        getAdObjectOrEmpty().onComplete();
                    }
                });
        adView.setTextWithCode(R.drawable.zj_sdk_logo_jx, "广告", 1f);
        // Shake interaction is attached only when the slot's ext "shakeable" is 1, using distance
        // 100 and velocity 10 on the media container.
        if (getAdObjectOrEmpty().adSlot.ext.getInt("shakeable") == 1) {
            nativeAdResponse.addShakeView(adView.getMediaContainer(), 100, 10);
        }
        if (nativeAdResponse.isVideo()) {
            View videoView = nativeAdResponse.getVideoView(activity);
            if (videoView != null) {
                // The response's video view may still sit in an earlier parent; it is detached
                // first, ignoring failures, before going into the media slot.
                if (videoView.getParent() != null) {
                    try {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    } catch (Throwable t) {
                        // no handle
                    }
                }
                // The video fills the media width, wraps its height and is centered.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                videoView.setLayoutParams(params);
                adView.setMediaView(videoView);
            }
        }
        // Null or empty lists are skipped, so clickViews may end up empty.
        List<View> clickViews = new ArrayList<>();
        if (viewPair.first != null && !viewPair.first.isEmpty()) {
            clickViews.addAll(viewPair.first);
        }
        if (viewPair.second != null && !viewPair.second.isEmpty()) {
            clickViews.addAll(viewPair.second);
        }
        // Binding comes last because it needs the click views bindData produced; the response then
        // reports events for adView back to this listener.
        nativeAdResponse.bindUnifiedView(adView, clickViews, this);
    }

}
