/*
 * Adapts one Baidu native response into an ad that renders itself full-size inside a NativeAdView
 * with a countdown, and relays Baidu's exposure, click and video events to the delegate. The
 * constructor fixes whether the material is video and builds the slot id. doShow then assembles
 * the view, registers it with Baidu and adds it to the container. Exposure and playback callbacks
 * drive the view's countdown only once doShow has set adView. onDestroy clears both nativeResponse
 * and adView, so later calls fall back to their defaults.
 */
package com.zj.zjsdkplug.internal.baidunative;

import android.app.Activity;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.adloader2.AdViewStyler;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.nativead12.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class BaiduFeedAd2 extends MovieAdBase implements NativeResponse.AdInteractionListener
        , IFeedPortraitListener {

    public static final String TAG = "-7045";
    @Nullable
    public NativeResponse nativeResponse;
    public NativeAdView adView;
    /**
     * Fixed at construction from the material type. In doShow it decides whether a video player or
     * the image URL becomes the media, and whether exposure or playback starts the countdown.
     */
    public final boolean isVideo;

    public BaiduFeedAd2(@NonNull final NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
        this.isVideo = nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;

        //关键id
        try {
            Object rid = this.nativeResponse.getAdDataForKey("request_id");
            Object dpid = this.nativeResponse.getAdDataForKey("dp_id");
            // Values that are not Strings become empty text, so a rid of "r1" with no dp_id gives
            // {"rid":"r1","dspId":""}. Any failure leaves slotId as inherited.
            this.slotId = String.format(Locale.getDefault(), "{\"rid\":\"%s\",\"dspId\":\"%s\"}",
                    rid instanceof String ? rid : "", dpid instanceof String ? dpid : "");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public int getDuration() {
        // Image ads and a response cleared by onDestroy report 0.
        if (isVideo && nativeResponse != null) {
            return nativeResponse.getDuration();
        }
        return 0;
    }

    @Override
    public int getEcpm() {
        if (nativeResponse != null) {
            try {
                // The level arrives as text, so "350" gives 350. Null or non-numeric text throws,
                // is logged, and yields 0.
                return Integer.parseInt(this.nativeResponse.getECPMLevel());
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onADExposed() {
        getDelegate().show();
        // Video ads start their countdown from playRenderingStart instead, so only image ads start
        // it on exposure.
        if (this.adView != null && !this.isVideo) {
            adView.startCountDown();
        }
    }

    @Override
    public void onADExposureFailed(final int i) {
        getDelegate().onError(993006, String.valueOf(i));
    }

    @Override
    public void onAdClick() {
        getDelegate().onClick();
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the response makes isAdValid false. A failing release is ignored so that adView
        // is still cleared.
        this.nativeResponse = null;
        if (this.adView != null) {
            try {
                this.adView.release();
            } catch (Throwable ignored) {
            }
            this.adView = null;
        }
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void playCompletion() {
        // The countdown follows playback: it stops at the end, pauses and resumes with the player,
        // and starts when frames first render.
        if (adView != null) {
            adView.stopCountDown();
        }
    }

    @Override
    public void playError() {
        getDelegate().onError(993009, "视频播放出错");
    }

    @Override
    public void pauseBtnClick() {
    }

    @Override
    public void playPause() {
        if (adView != null) {
            adView.pauseCountDown();
        }
    }

    @Override
    public void playRenderingStart() {
        if (adView != null) {
            adView.startCountDown();
        }
    }

    @Override
    public void playResume() {
        if (adView != null) {
            adView.resumeCountDown();
        }
    }

    @Override
    public void adActReward(final int i) {
    }

    @Override
    public void adActRewardSuccess() {
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        // Nothing is reported once onDestroy has cleared the response.
        if (nativeResponse != null) {
            Throwable throwable = null;
            if (win) {
                LinkedHashMap<String, Object> info = BidUtils.buildCommonLossMap(record);
                // A win reports the record's price with the common map. A loss reports the loss
                // map with the mapped reason code and no extra map.
                throwable = BiddingReflector.reportBiddingSuccess(nativeResponse, record.price, info);
            } else {
                throwable = BiddingReflector.reportBiddingFail(nativeResponse,
                        BidUtils.buildAnythinkLoss(record),
                        new Pair<Integer, HashMap<String, Object>>(BidUtils.mapLossReasonCode(record), null));
            }
            // The reflector hands back its failure rather than throwing it, so it is rethrown here
            // for the caller to see.
            if (throwable != null) {
                throw throwable;
            }
        }

    }

    @Override
    public AdInfo2 getBidInfo() {
        if (this.nativeResponse != null) {
            AdInfo2 adInfo = null;
            try {
                // A response that is not an XAdNativeResponse, or a failing conversion, falls
                // through to the base class info.
                adInfo = NativeAdConverter.fromBaiduNativeResponse((XAdNativeResponse) nativeResponse);
            } catch (Throwable ignored) {
            }
            if (adInfo != null) {
                return adInfo;
            }
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        // Readiness is left to Baidu; a cleared response is never valid.
        return nativeResponse != null && nativeResponse.isReady(null);
    }

    @Override
    public void doShow(@NonNull Activity activity, @NonNull ViewGroup adContainer) {
        try {
            AdViewStyler.setMarkBg(getDelegate(), "#FFCCCCCC");
            // skipTime is handed to the view, and its close and complete runnables forward to the
            // delegate's onClose and onComplete.
            adView = new NativeAdView(activity,getDelegate().adSlot,skipTime, null,
                    new Runnable() {
                @Override
                public void run() {
                    getDelegate().onClose();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    getDelegate()
                            .onComplete();
                }
            });
            // Action type 2 is the value BaiduNativeAd.isAppAd treats as an app ad; only then is
            // compliance info attached.
            if (nativeResponse.getAdActionType() == 2) {
                adView.setComplianceInfo(new BaiduComplianceInfo(nativeResponse));
            }
            adView.setAdInfoText(nativeResponse.getBaiduLogoUrl(), "");

            if (isVideo) {
                final FeedPortraitVideoView videoView = new FeedPortraitVideoView(activity);
                videoView.setAdData(nativeResponse);
                // Sound is off whenever the delegate is not enabled, and taps on the video itself
                // are disabled.
                videoView.setVideoMute(!getDelegate().isEnabled());
                videoView.setCanClickVideo(false);
                videoView.showFeedVideoCover(nativeResponse);
                videoView.setFeedPortraitListener(this);
                videoView.setUseDownloadFrame(getDelegate().adSlot.ext.isConfirmDialog());
                videoView.play();
                // Android refuses to add a view that already has a parent, so any parent is
                // detached before setMediaView.
                if (videoView.getParent() != null) {
                    try {
                        ((ViewGroup)videoView.getParent()).removeView(videoView);
                    } catch (Throwable ignored) {
                    }
                }
                adView.setMediaView(videoView);
            } else {
                adView.setMediaView(nativeResponse.getImageUrl());
            }

            adView.setTitle(nativeResponse.getTitle(), nativeResponse.getDesc());

            // Shake takes precedence; the slide view is only requested when shakeable is not 1.
            if (getDelegate().adSlot.ext.getInt("shakeable") == 1) {
                View shakeView = nativeResponse.renderShakeView(80, 80, null);
                // The SDK only renders the shake view; it is shown over the centre of the ad when
                // one came back.
                if (shakeView != null) {
                    adView.addView(shakeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            } else if (getDelegate().adSlot.ext.getInt("slidable") == 1) {
                nativeResponse.renderSlideView(80, 80, 3, null);
            }

            // With a confirm dialog the clickable views go in the first list and the second list
            // is empty; otherwise the two lists swap.
            nativeResponse.registerViewForInteraction(adView,
                    this.getDelegate().adSlot.ext.isConfirmDialog() ? adView.getClickableViews() : Collections.<View>emptyList(),
                    this.getDelegate().adSlot.ext.isConfirmDialog() ? Collections.<View>emptyList() : adView.getClickableViews(),
                    this);

            adContainer.addView(adView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        } catch (final Throwable e) {
            // Any failure here, including a response already cleared by onDestroy, is logged and
            // reported as a delegate error instead of escaping doShow.
            Logger.errorWithStack(TAG, "registerViewForInteraction error", e);
            getDelegate().onError(993006, "adView is null");
        }
    }
}
