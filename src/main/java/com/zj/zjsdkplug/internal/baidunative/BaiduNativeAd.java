/*
 * Adapts one Baidu native response to the SDK's native ad interface, where the caller renders the
 * ad. Getters read fields from the response with empty or zero fallbacks, so they keep working
 * after onDestroy clears it. doRegisterView hands the caller's container and views to Baidu with
 * this object as listener, and createAdView supplies a player only for video material. Baidu's
 * exposure, click, download-status, download-window and playback callbacks are translated for the
 * delegate, downloadListener, adInteractionListener and videoListener. The shake and slide helpers
 * share one stored listener, and bid results go back to Baidu through the reflector.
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
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.baidu.BiddingReflector;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class BaiduNativeAd extends NativeAdBase implements NativeResponse.AdInteractionListener
        , IFeedPortraitListener, NativeResponse.AdDownloadWindowListener {

    public static final String TAG = "-7041";

    /**
     * Shared by addShakeView and addSlideView. Their adapters read this field at dismiss time, so
     * the most recent call's listener receives every dismiss, and a later null listener silences
     * views added earlier.
     */
    public ZJNativeAd.ShakeViewListener shakeListener;
    @Nullable
    public NativeResponse nativeResponse;
    /**
     * Set on the first progress status and cleared on a pause, so onDownloadStarted fires once per
     * run of progress updates.
     */
    public boolean downloadStarted = false;

    public BaiduNativeAd(@NonNull final NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
        //关键id
        try {
            Object rid = this.nativeResponse.getAdDataForKey("request_id");
            Object dpid = this.nativeResponse.getAdDataForKey("dp_id");
            // Uses the same id format as the feed ad. Values that are not Strings become empty, so
            // rid "r1" with no dp_id gives {"rid":"r1","dspId":""}.
            this.slotId = String.format(Locale.getDefault(), "{\"rid\":\"%s\",\"dspId\":\"%s\"}",
                    rid instanceof String ? rid : "", dpid instanceof String ? dpid : "");
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void dislike(@Nullable final ZJNativeAd.DislikeEvent dislikeEvent) {
        // Does nothing after onDestroy or when no event is given.
        if (nativeResponse == null || dislikeEvent == null) {
            return;
        }
        // The untyped dislike list is cast through the raw List type. Every entry whose type
        // equals the event's type is clicked, so duplicate types are each reported.
        for (final com.baidu.mobads.sdk.api.DislikeEvent bde
                : (List<com.baidu.mobads.sdk.api.DislikeEvent>) (List) nativeResponse.getDislikeList()) {
            if (bde.getDislikeType() == dislikeEvent.getType()) {
                nativeResponse.dislikeClick(bde);
            }
        }
    }

    @Override
    public int getVideoDuration() {
        // Unlike the feed ad, the duration is read for any material type.
        if (nativeResponse != null) {
            return nativeResponse.getDuration();
        }
        return 0;
    }

    @Override
    public int getEcpm() {
        if (nativeResponse != null) {
            try {
                // A text level such as "350" parses to 350. Missing or non-numeric text is logged
                // and gives 0.
                return Integer.parseInt(this.nativeResponse.getECPMLevel());
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public String getIconUrl() {
        return nativeResponse != null && nativeResponse.getIconUrl() != null ? nativeResponse.getIconUrl() : "";
    }

    @Override
    public boolean isAppAd() {
        // Action type 2 marks an app ad, and this check gates the download status relay in
        // onADStatusChanged.
        return nativeResponse != null && nativeResponse.getAdActionType() == 2;
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        return nativeResponse != null && nativeResponse.getActButtonString() != null ? nativeResponse.getActButtonString() : "";
    }

    @NonNull
    @Override
    public String getDesc() {
        return nativeResponse != null && nativeResponse.getDesc() != null ? nativeResponse.getDesc() : "";
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        // A null or empty list from Baidu is replaced by a new empty list, so callers never
        // receive null.
        final List<String> imageList = (nativeResponse != null && nativeResponse.getMultiPicUrls() != null) ? nativeResponse.getMultiPicUrls() : new ArrayList<String>();
        return imageList.isEmpty() ? new ArrayList<String>() : imageList;
    }

    @NonNull
    @Override
    public String getImageUrl() {
        return nativeResponse != null && nativeResponse.getImageUrl() != null ? nativeResponse.getImageUrl() : "";
    }

    @NonNull
    @Override
    public String getTitle() {
        return nativeResponse != null && nativeResponse.getTitle() != null ? nativeResponse.getTitle() : "";
    }

    @Override
    public int getMaterialType() {
        if (nativeResponse != null) {
            // Returns 3 for NORMAL or HTML with several pictures, 2 for those without, and 1 for
            // VIDEO. Any other type, or a cleared response, gives 0.
            switch (nativeResponse.getMaterialType()) {
                case NORMAL:
                case HTML:{
                    if (nativeResponse.getMultiPicUrls() != null
                            && !nativeResponse.getMultiPicUrls().isEmpty()) {
                        return 3;
                    }
                    return 2;
                }

                case VIDEO:{
                    return 1;
                    }
            }
        }
        return 0;
    }

    @Override
    public int getImageHeight() {
        return nativeResponse == null ? 0 : nativeResponse.getMainPicHeight();
    }

    @Override
    public int getImageWidth() {
        return nativeResponse == null ? 0 : nativeResponse.getMainPicWidth();
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        return "0次下载";
    }

    @Override
    public float getAppScore() {
        return 0;
    }

    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        if (nativeResponse != null) {
            ZJNativeAd.SourceInfo info = null;
            try {
                // Brand name, ad logo and Baidu logo are read together. If building the info fails
                // or the response is gone, an empty SourceInfo is returned.
                info = new ZJNativeAd.SourceInfo(
                        nativeResponse.getBrandName(),
                        nativeResponse.getAdLogoUrl(),
                        nativeResponse.getBaiduLogoUrl());
            } catch (Throwable ignored) {
            }
            if (info != null) {
                return info;
            }
        }
        return  new ZJNativeAd.SourceInfo();
    }

    @Override
    public void adActReward(final int i) {
    }

    @Override
    public void adActRewardSuccess() {
    }

    @Override
    public void onADExposed() {
        getDelegate().show();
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
    public void onADPermissionClose() {
    }

    @Override
    public void onADPermissionShow() {
    }

    @Override
    public void onADPrivacyClick() {
    }

    @Override
    public void onADStatusChanged() {
        // Status relays happen only for app ads, and only while a download listener is set.
        if (downloadListener != null && nativeResponse != null && isAppAd()) {
            final int sta = nativeResponse.getDownloadStatus();
            // Statuses 0 to 100 are progress. For example, 40 first fires onDownloadStarted and
            // then onProgressUpdate(40); a later 55 only updates progress.
            if (sta >= 0 && sta <= 100) { // PROGRESS
                if (!downloadStarted) {
                    downloadListener.onDownloadStarted();
                    downloadStarted = true;
                }
                downloadListener.onProgressUpdate(sta);
            }
            // The remaining statuses map one to one: -1 idle, 101 finished, 102 paused, 103
            // installed, 104 failed. Pausing resets downloadStarted, so the next progress status
            // fires onDownloadStarted again.
            switch (sta) {
                case -1:
                    downloadListener.onIdle();
                    break;
                case 101:
                    downloadListener.onDownloadFinished();
                    break;
                case 102:
                    downloadStarted = false;
                    downloadListener.onDownloadPaused(0);
                    break;
                case 103:
                    downloadListener.onInstalled();
                    break;
                case 104:
                    downloadListener.onDownloadFailed();
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the response turns every getter to its fallback and makes isAdValid false.
        this.nativeResponse = null;
    }

    @Override
    public void onADFunctionClick() {
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void playCompletion() {
        // Playback callbacks are forwarded only while a video listener is set; playError reports
        // code 0.
        if (this.videoListener != null) {
            this.videoListener.onVideoComplete();
        }
    }

    @Override
    public void playError() {
        if (this.videoListener != null) {
            this.videoListener.onVideoError(0, "playError", null);
        }
    }

    @Override
    public void pauseBtnClick() {
    }

    @Override
    public void playPause() {
        if (this.videoListener != null) {
            this.videoListener.onVideoPause();
        }
    }

    @Override
    public void playRenderingStart() {
        if (this.videoListener != null) {
            this.videoListener.onVideoStart();
        }
    }

    @Override
    public void playResume() {
        if (this.videoListener != null) {
            this.videoListener.onVideoResume();
        }
    }

    @Override
    public void adDownloadWindowShow() {
        // Baidu's download window opening and closing map to the tips dialog callbacks.
        if (adInteractionListener != null) {
            adInteractionListener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void adDownloadWindowClose() {
        if (adInteractionListener != null) {
            adInteractionListener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onBidResult(boolean win, @NonNull BidRecord record) throws Throwable {
        // A cleared response reports nothing. A win sends the record's price and common map; a
        // loss sends the loss map with the mapped reason code and a null extra map.
        if (nativeResponse != null) {
            Throwable throwable = null;
            if (win) {
                LinkedHashMap<String, Object> info = com.zj.zjsdkplug.internal.adloader2.BidUtils.buildCommonLossMap(record);
                throwable = BiddingReflector.reportBiddingSuccess(nativeResponse, record.price, info);
            } else {
                throwable = BiddingReflector.reportBiddingFail(nativeResponse,
                        com.zj.zjsdkplug.internal.adloader2.BidUtils.buildAnythinkLoss(record),
                        new Pair<Integer, HashMap<String, Object>>(com.zj.zjsdkplug.internal.adloader2.BidUtils.mapLossReasonCode(record), null));
            }
            // The reflector returns failures rather than throwing them, so they are rethrown here
            // for the caller.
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
                // A response that is not an XAdNativeResponse, or a failing conversion, falls back
                // to the base class info.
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
    @Nullable
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        if (nativeResponse != null) {
            try {
                // A new compliance object is built on every call; construction failures are logged
                // and give null.
                return new BaiduComplianceInfo(nativeResponse);
            } catch (Throwable e) {
                Logger.logThrowable(e);
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean isAdValid() {
        return nativeResponse != null && nativeResponse.isReady(null);
    }

    @Override
    public void doRegisterView(@NonNull final Activity activity,
                               @NonNull final ZJNativeAdContainer container,
                               @Nullable final List<View> clickViews,
                               @Nullable final List<View> nonClickViews,
                               @Nullable final FrameLayout.LayoutParams clickableViewsLayout) {
        try {
            // The caller's container and view lists go straight to Baidu with this object as
            // interaction listener. A response cleared by onDestroy throws here and becomes the
            // error callback.
            nativeResponse.registerViewForInteraction(container, clickViews, nonClickViews, this);
        } catch (final Throwable e) {
            Logger.errorWithStack(TAG, "registerViewForInteraction error", e);
            getDelegate().onError(993006, "registerViewForInteraction error");
        }
    }

    @Override
    public boolean addShakeView(@NonNull final ViewGroup viewGroup, int width, int height, @Nullable final ZJNativeAd.ShakeViewListener listener) {
        if (nativeResponse == null) {
            return false;
        }
        this.shakeListener = listener;
        // An adapter is passed only when a listener was given, and it reads shakeListener when
        // Baidu dismisses the view.
        View shakeView = nativeResponse.renderShakeView(width, height, listener == null ? null : new NativeResponse.AdShakeViewListener() {
            @Override
            public void onDismiss() {
                if (shakeListener != null) {
                    shakeListener.onDismiss();
                }
            }
        });
        // A rendered view is added over the centre of the given container. Returns true only when
        // Baidu returned a rendered view.
        if (shakeView != null) {
            viewGroup.addView(shakeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return shakeView != null;
    }

    @Override
    public void addSlideView(@NonNull final ViewGroup viewGroup, int width, int height, int direction, @Nullable ZJNativeAd.ShakeViewListener listener) {
        if (nativeResponse == null) {
            return;
        }
        this.shakeListener = listener;
        // Unlike addShakeView, nothing is added to viewGroup here and no result is returned.
        nativeResponse.renderSlideView(width, height, direction, listener == null ? null : new NativeResponse.AdShakeViewListener() {
            @Override
            public void onDismiss() {
                if (shakeListener != null) {
                    shakeListener.onDismiss();
                }
            }
        });
    }

    @Nullable
    @Override
    public View createAdView(@NonNull final ViewGroup adContainer) {
        // The response must still be set, since it is dereferenced without a check. Only video
        // material gets a view; every other type returns null.
        if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            final FeedPortraitVideoView videoView = new FeedPortraitVideoView(adContainer.getContext());
            videoView.setAdData(nativeResponse);
            // The video starts muted when the muted flag is set.
            videoView.setVideoMute(muted);
            // Taps on the video are allowed only when it is not muted.
            videoView.setCanClickVideo(!muted);
            videoView.showFeedVideoCover(nativeResponse);
            videoView.setUseDownloadFrame(getDelegate().adSlot.ext.isConfirmDialog());
            videoView.setFeedPortraitListener(this);
            // Playback is posted to the view's message queue, so it runs after creation. The
            // response is checked again because onDestroy may clear it in between, and
            // onVideoReady follows play.
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    if (nativeResponse != null) {
                        videoView.play();
                        if (videoListener != null) {
                            videoListener.onVideoReady();
                        }
                    }
                }
            });
            return videoView;
        }
        return null;
    }
}
