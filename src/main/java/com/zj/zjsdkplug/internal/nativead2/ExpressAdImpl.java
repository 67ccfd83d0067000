/*
 * Wraps a PtgNativeExpressAd from the ad SDK so it can serve as a NativeAdBase, and relays the
 * SDK's interaction, video and download callbacks to the delegate and listeners held by the base
 * class. Getters read the ad's NativeAdvertData on every call and fall back to empty strings, zero
 * or null when the ad or a field is missing. createAdView is meant to run before doRegisterView:
 * it builds the media view, and registration can then add it to the clickable views before
 * rendering. onDestroy clears the ad, the media view and the nested VideoClickListener, which
 * handles pause and resume taps on a muted video.
 */
package com.zj.zjsdkplug.internal.nativead2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.interf.PtgAd;
import com.zj.adsdk.lib.interf.PtgAppDownloadListener;
import com.zj.adsdk.lib.interf.PtgNativeExpressAd;
import com.zj.adsdk.lib.interf.PtgVideoAdListener;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.adsdk.lib.model.AdError;
import com.zj.adsdk.lib.model.PtgImageInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdDownloadListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdVideoListener;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.BidUtils;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the SDK's interaction, video and download listener, so one instance sees
 * every event for its ad.
 */
public class ExpressAdImpl extends NativeAdBase implements PtgNativeExpressAd.AdInteractionListener, PtgVideoAdListener, PtgAppDownloadListener {

    public static final String logTag = "-5352";

    /**
     * Set to null by onDestroy; each method copies it to a local first, so one call sees a single
     * consistent value.
     */
    @Nullable
    public PtgNativeExpressAd expressAd;

    /**
     * Created lazily by createAdView, only for ads whose advert type is 2.
     */
    @Nullable
    public View mediaView;
    /**
     * Present only when the video is muted; it is detached from the ad on replacement and on
     * destroy.
     */
    @Nullable
    public VideoClickListener videoClickListener;

    /**
     * Makes sure onDownloadStarted fires once, on the first active-download callback. Nothing in
     * this class resets it.
     */
    public boolean downloadStarted;

    public ExpressAdImpl(PtgNativeExpressAd expressAd) {
        this.expressAd = expressAd;
        // If reading the advert data fails, the error is swallowed and slotId keeps whatever value
        // the base class gave it.
        try {
            NativeAdvertData advert = expressAd.getAdvertData();
            if(advert != null) {
                slotId = String.valueOf(advert.getAid());
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onBidResult(boolean won, @NonNull BidRecord bidRecord) throws Throwable {
        PtgAd expressAd = this.expressAd;
        if(expressAd == null) {
            return;
        }
        // A win sends the record's status and price. A loss sends a reason built by BidUtils and
        // cast to the SDK's AdBidLossReason type. Any throwable propagates to the caller.
        if (won) {
            expressAd.notifyBidWin(bidRecord.status, bidRecord.price);
        } else {
            expressAd.notifyBidLoss((AdBidLossReason) BidUtils.buildAdLossReason(bidRecord));
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        PtgNativeExpressAd expressAd = this.expressAd;
        // Self-render ads, and ads already destroyed, use the base class's bid info. Only express
        // ads are converted from their advert data.
        if(expressAd == null || expressAd.isSelfRender()) {
            return super.getBidInfo();
        }
        AdInfo2 info = null;
        try {
            info = NativeAdConverter.fromNativeAdvertData(expressAd.getAdvertData());
        } catch (Throwable ignore) {
        }
        // A conversion that throws or returns null also falls back to the base info, so this never
        // returns a null of its own making.
        if(info == null) {
            return super.getBidInfo();
        }
        return info;
    }

    @Override
    public int getEcpm() {
        PtgAd expressAd = this.expressAd;
        if(expressAd == null) {
            return 0;
        }
        try {
            // The SDK's long eCPM must fit in an int. A value outside int range makes toIntExact
            // throw, which is logged and reported as 0 instead of being silently truncated.
            return Math.toIntExact(expressAd.getEcpm());
        } catch (Throwable throwable){
            Logger.errorWithStack(logTag, "getECPM error", throwable);
            return 0;
        }
    }

    @Override
    public float getAppScore() {
        return 0;
    }

    @Override
    public @NonNull String getActionButtonText() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        String buttonText = advert == null ? null : advert.getButtonText();
        return buttonText == null ? "" : buttonText;
    }

    @Override
    public @Nullable ZJNativeAd.ComplianceInfo getComplianceInfo() {
        // Each null level (ad, advert data, app) gives null compliance info. A constructor failure
        // is logged and also gives null.
        if(expressAd == null || expressAd.getAdvertData() == null || expressAd.getAdvertData().getApp() == null) {
            return null;
        }
        try {
            return new AppInfoComplianceInfo(expressAd.getAdvertData().getApp());
        } catch (Throwable throwable){
            Logger.logThrowable(throwable);
            return null;
        }
    }

    @Override
    public @NonNull String getDesc() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        String desc = advert == null ? null : advert.getDesc();
        return desc == null ? "" : desc;
    }

    @Override
    public @NonNull String getDownloadCount() {
        return "";
    }

    @Override
    public @NonNull String getIconUrl() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        String logo = advert == null ? null : advert.getLogo();
        return logo == null ? "" : logo;
    }

    /**
     * Takes the height of the first non-null image entry, even if its URL is blank. It can
     * therefore describe a different image than getImageUrl, which skips blank URLs.
     */
    @Override
    public int getImageHeight() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        List<PtgImageInfo> infoList = advert == null ? null : advert.getImageList();
        if(infoList != null && !infoList.isEmpty()) {
            for (PtgImageInfo info : infoList) {
                if(info != null) {
                    return info.getHeight();
                }
            }
        }
        return 0;
    }

    /**
     * Keeps only non-blank URLs, in list order. With no ad, data or images the result is an empty
     * list, not null.
     */
    @Override
    public @NonNull List<String> getImageList() {
        List<String> imageList = new ArrayList<>();
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        List<PtgImageInfo> infoList = advert == null ? null : advert.getImageList();
        if(infoList != null && !infoList.isEmpty()) {
            for (PtgImageInfo info : infoList) {
                if(info != null) {
                    String url = info.getImageUrl();
                    if(StringUtils.isNotBlank(url)) {
                        imageList.add(url == null ? "" : url);
                    }
                }
            }
        }
        return imageList;
    }

    /**
     * Returns the first non-blank URL. For example, entries [null, blank, "a", "b"] give "a".
     */
    @Override
    public @NonNull String getImageUrl() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        List<PtgImageInfo> infoList = advert == null ? null : advert.getImageList();
        if(infoList != null && !infoList.isEmpty()) {
            for (PtgImageInfo info : infoList) {
                if(info != null) {
                    String url = info.getImageUrl();
                    if(StringUtils.isNotBlank(url)) {
                        return url;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public int getImageWidth() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        List<PtgImageInfo> infoList = advert == null ? null : advert.getImageList();
        if(infoList != null && !infoList.isEmpty()) {
            for (PtgImageInfo info : infoList) {
                if(info != null) {
                    return info.getWidth();
                }
            }
        }
        return 0;
    }

    /**
     * Style "306" is checked first and wins over the type check. Type 2 gives 1 and every other
     * type gives 2. Missing advert data gives 0.
     */
    @Override
    public int getMaterialType() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        if(advert == null) {
            return 0;
        }
        if("306".equals(advert.getStyle())) {
            return 3;
        }
        if(advert.getType() == 2) {
            return 1;
        }
        return 2;
    }

    @Override
    public @NonNull String getTitle() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        String title = advert == null ? null : advert.getTitle();
        return title == null ? "" : title;
    }

    @Override
    public boolean isAppAd() {
        PtgNativeExpressAd expressAd = this.expressAd;
        NativeAdvertData advert = expressAd == null ? null : expressAd.getAdvertData();
        // Only advert data whose action equals 0 counts as an app ad. Missing data counts as not
        // an app ad.
        return advert != null && advert.getAction() == 0;
    }

    @Override
    public void onRenderFail(AdError adError) {
        // The failure is reported before onError, so both the failure report and the error
        // callback see the same code and message.
        getDelegate().reportFailure(adError.getErrorCode(), adError.getMessage());
        getDelegate().onError(adError.getErrorCode(), adError.getMessage());
    }

    @Override
    public void onAdClicked() {
        getDelegate().onClick();
    }

    @Override
    public void onAdShow() {
        getDelegate().show();
    }

    @Override
    public void onAdDismiss() {
        getDelegate().onComplete();
    }

    /**
     * Each field is cleared before its cleanup runs, so later calls see null. Each cleanup has its
     * own try, so one failure cannot skip the others.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PtgNativeExpressAd expressAd = this.expressAd;
        this.expressAd = null;
        if(expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable ignore) {
            }
        }
        View mediaView = this.mediaView;
        this.mediaView = null;
        if(mediaView != null) {
            try {
                mediaView.setOnClickListener(null);
            } catch (Throwable ignore) {
            }
        }
        VideoClickListener videoClickListener = this.videoClickListener;
        this.videoClickListener = null;
        if(videoClickListener != null) {
            try {
                // Detaching the ad from the listener stops clicks on a view that may still hold
                // the listener from reaching a destroyed ad.
                VideoClickListener.clearAd(videoClickListener);
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void onIdle() {
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if(listener != null) {
            listener.onIdle();
        }
    }

    /**
     * The first active callback fires onDownloadStarted and then a progress update. Later
     * callbacks only update progress.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName) {
        if(!downloadStarted) {
            downloadStarted = true;
            ZJNativeAdDownloadListener listener = this.downloadListener;
            if(listener != null) {
                listener.onDownloadStarted();
            }
        }
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if(listener != null) {
            // The multiply is done in long before dividing, so partial progress is not truncated
            // to 0 first. For example, 250 of 1000 bytes gives 100*250/1000 = 25. A non-positive
            // total reports 0 and avoids division by zero.
            listener.onProgressUpdate(totalBytes > 0 ? (int)(100L * currBytes / totalBytes) : 0);
        }
    }

    @Override
    public void onDownloadFailed(String fileName) {
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if(listener != null) {
            listener.onDownloadFailed();
        }
    }

    @Override
    public void onDownloadFinished(String fileName) {
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if(listener != null) {
            listener.onDownloadFinished();
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName) {
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if(listener != null) {
            // Uses the same percentage rule as onDownloadActive, so a pause at 250 of 1000 bytes
            // reports 25.
            listener.onDownloadPaused(totalBytes > 0 ? (int)(100L * currBytes / totalBytes) : 0);
        }
    }

    @Override
    public void onDownloadCancel() {
    }

    @Override
    public void onInstalled(String fileName) {
        ZJNativeAdDownloadListener listener = this.downloadListener;
        if(listener != null) {
            listener.onInstalled();
        }
    }

    /**
     * Registering this object, rather than the caller's listener, with the SDK sends every SDK
     * download event through the onDownload methods above. Those methods translate the events and
     * read downloadListener at call time.
     */
    @Override
    public void setDownloadListener(@NonNull ZJNativeAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        PtgNativeExpressAd expressAd = this.expressAd;
        if(expressAd != null) {
            expressAd.setDownloadListener(this);
        }
    }

    @Override
    public void onVideoStart() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if(listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if(listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if(listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoComplete() {
        ZJNativeAdVideoListener listener = this.videoListener;
        if(listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(int code, String msg) {
        // The SDK's code and message are passed on with the literal callback name as a third
        // argument.
        ZJNativeAdVideoListener listener = this.videoListener;
        if(listener != null) {
            listener.onVideoError(code, msg, "onVideoError");
        }
    }

    @Override
    public void onVideoProgressUpdate(long currTimeMs, long totalMs) {
    }

    @Override
    public boolean isAdValid() {
        PtgAd expressAd = this.expressAd;
        return expressAd != null && expressAd.isReady();
    }

    /**
     * Click views, creative views and, when not muted, the media view are merged into one list.
     * The interaction listener is set before registration and render, so render callbacks reach
     * this object.
     */
    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViewList, @Nullable List<View> creativeViewList, @Nullable FrameLayout.LayoutParams layoutParams) {
        PtgNativeExpressAd expressAd = this.expressAd;
        try {
            List<View> viewList = new ArrayList<>();
            if(clickViewList != null && !clickViewList.isEmpty()) {
                viewList.addAll(clickViewList);
            }
            if(creativeViewList != null && !creativeViewList.isEmpty()) {
                viewList.addAll(creativeViewList);
            }
            View mediaView = this.mediaView;
            if(mediaView != null && !muted) { // the media view takes ad clicks unless it toggles playback itself
                viewList.add(mediaView);
            }
            expressAd.setExpressInteractionListener(this);
            expressAd.registerAdvertViews(container, viewList, null, null);
            expressAd.render();
        } catch (Throwable throwable) {
            // Any throwable during registration or rendering is logged and turned into an onError
            // with a fixed code, so the caller gets an error callback instead of an exception.
            Logger.errorWithStack(logTag, "registerAdvertViews error", throwable);
            getDelegate().onError(993006, "registerViewForInteraction error");
        }
    }

    @Override
    public @Nullable View createAdView(@NonNull ViewGroup viewGroup) {
        // Runs only once per ad: a media view that already exists is returned as is. Only type 2
        // adverts get a media view, and the video listener is attached before the view is fetched.
        if(mediaView == null && expressAd.getAdvertData().getType() == 2) {
            expressAd.setVideoAdListener(this);
            mediaView = expressAd.getMediaView();
            VideoClickListener videoClickListener = this.videoClickListener;
            // Any earlier listener is detached from the ad before a new one may replace it, so a
            // stale listener cannot control playback.
            if(videoClickListener != null) {
                VideoClickListener.clearAd(videoClickListener);
            }
            // When muted, taps on the media view toggle playback instead of counting as ad clicks,
            // which matches its exclusion in doRegisterView.
            if(muted) {
                videoClickListener = new VideoClickListener(expressAd);
                this.videoClickListener = videoClickListener;
                mediaView.setOnClickListener(videoClickListener);
            }
        }
        return mediaView;
    }

    // Toggles video playback when the media view is clicked.
    public static final class VideoClickListener implements View.OnClickListener {

        /**
         * Starts false, so the first tap pauses and the next one resumes.
         */
        public boolean paused;
        @Nullable
        public PtgNativeExpressAd expressAd;

        public VideoClickListener(@NonNull PtgNativeExpressAd expressAd) {
            this.expressAd = expressAd;
        }

        @Override
        public void onClick(View v) {
            PtgNativeExpressAd expressAd = this.expressAd;
            if(expressAd == null) {
                return;
            }
            // The flag flips only after the SDK call returns. If startVideo or pauseVideo throws,
            // the state stays the same and the next tap tries the same action again.
            try {
                if(paused) {
                    expressAd.startVideo();
                    paused = false;
                } else {
                    expressAd.pauseVideo();
                    paused = true;
                }
            } catch (Throwable throwable) {
                Logger.warnWithStack(logTag, "onMediaViewClicked", throwable);
            }
        }

        public final void release() {
            expressAd = null;
        }

        /**
         * Static form of clearing the ad reference, used by ExpressAdImpl after it has taken its
         * own field reference to the listener.
         */
        public static void clearAd(@NonNull VideoClickListener l) {
            l.expressAd = null;
        }
    }
}
