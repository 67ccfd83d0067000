/*
 * Wraps a platform native ad behind the public ZJNativeAd API, delegating to a bound AdController.
 * bind stores the controller, copies the slot id into its report request and seeds autoPlay from
 * the controller. The app then either binds a video view, which stores the playback settings and
 * attaches the subclass's createAdView result to the container, or registers views for
 * interaction, which checks validity, sets up the slot's SDK, finishes the bid and calls
 * doRegisterView. The subclass reports exposure, render failure and click through onEvent. A
 * render failure destroys the controller. There is no close event here.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdDownloadListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdInteractionListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdVideoListener;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.util.AdParamsBuilder;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.EmptyAdController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告封装基类
 */

public abstract class NativeAdBase extends ZJNativeAd implements AdWrapper {

    /**
     * Set by bind and cleared by onDestroy; reads go through getDelegate, which substitutes a
     * placeholder when it is null.
     */
    public AdController delegate;
    @Nullable
    public ZJNativeAdInteractionListener adInteractionListener;
    public ZJNativeAdDownloadListener downloadListener;
    @Nullable
    public ZJNativeAdVideoListener videoListener;
    /**
     * Seeded from the controller's isEnabled in bind, then overwritten by whichever bindVideoView
     * overload the app calls.
     */
    public boolean autoPlay;
    public boolean muted;
    /**
     * Cached by getExtraInfo and cleared in onDestroy.
     */
    public HashMap<String, Object> extraInfo;

    public String slotId;

    /**
     * Must be called before bind for the slot id to reach the report request.
     */
    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Bid description for this wrapper, tagged with type 1.
        return new AdInfo2(null, null, 1, null);
    }

    /**
     * Subclasses that override must call this so the listener field is kept and later released by
     * onDestroy.
     */
    @CallSuper
    @Override
    public void setDownloadListener(@NonNull ZJNativeAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    /**
     * 视频信息
     */
    @Override
    public int getVideoDuration() {
        // Video size and length default to 0 unless a subclass overrides them.
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * 视频播放相关
     */
    @Override
    public final void bindVideoView(@NonNull ViewGroup container, @NonNull ZJNativeAdVideoListener videoListener) {
        // The two-argument form plays automatically and with sound.
        this.bindVideoView(container, videoListener, true, false);
    }

    @Override
    public final void bindVideoView(@NonNull ViewGroup container, @NonNull ZJNativeAdVideoListener videoListener, boolean autoPlay) {
        // Forwards the given autoPlay with muted false.
        this.bindVideoView(container, videoListener, autoPlay, false);
    }

    /**
     * An expired or unbound ad returns silently here, and no error is reported, unlike
     * registerViewForInteraction.
     */
    @Override
    public final void bindVideoView(@NonNull ViewGroup container, @NonNull ZJNativeAdVideoListener videoListener, boolean autoPlay, boolean muted) {
        if (!isValid()) {
            return;
        }
        this.videoListener = videoListener;
        this.autoPlay = autoPlay;
        this.muted = muted;
        //将广告视图添加到组件
        try {
            // A null view from the subclass means there is nothing to attach, and the method
            // returns without an error.
            View video = createAdView(container);
            if (video == null) {
                return;
            }
            // A view already in this container is left alone, so repeated calls do not add it
            // twice.
            if (video.getParent() != container) {
                if (video.getParent() != null) {
                    // The view is detached from its old parent first, because adding a view that
                    // already has a parent throws; a failure here is only logged.
                    try {
                        ((ViewGroup) video.getParent()).removeView(video);
                    } catch (Throwable e) {
                        Logger.logThrowable(e);
                    }
                }
                ViewGroup.LayoutParams params;
                // In a FrameLayout the view fills the container and is centered; in any other
                // container it only fills it.
                if (container instanceof FrameLayout) {
                    FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    p.gravity = Gravity.CENTER;
                    params = p;
                } else {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                container.addView(video, params);
            }
        } catch (Throwable e) {
            // Any failure while creating or attaching the view is reported to the controller as
            // error 993006 with the exception message.
            Logger.errorWithStack("ZJNativeAd", "bindVideoView error", e);
            getDelegate().onError(993006, e.getMessage());
        }
    }

    //创建广告View添加到container点位中
    @Nullable
    public abstract View createAdView(@NonNull ViewGroup container);

    /**
     * Forwards with no layout params.
     */
    @Override
    public final void registerViewForInteraction(@NonNull Activity activity,
            @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews) {
        registerViewForInteraction(activity, container, clickViews, creativeViews, null);
    }

    /**
     * An expired or unbound ad reports the expiry error and registers nothing.
     */
    @Override
    public final void registerViewForInteraction(@NonNull Activity activity,
            @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams layoutParams) {
        //检查广告是否过期
        if (!isValid()) {
            getDelegate().onError(993003, "广告过期，请重新请求");
            return;
        }
        //子类实现点击事件注册
        AdLoader.initSdk(getDelegate().adSlot);
        // Finishes the bid with false after the slot's SDK is set up, then lets the subclass wire
        // clicks.
        getDelegate().finishBid(false);
        doRegisterView(activity, container, clickViews, creativeViews, layoutParams);
    }

    public abstract void doRegisterView(@NonNull Activity activity,
            @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams layoutParams);

    /**
     * Overriding subclasses must call this so every listener and the cached extras are released.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        this.delegate = null;
        this.adInteractionListener = null;
        this.downloadListener = null;
        this.videoListener = null;
        if (this.extraInfo != null) {
            this.extraInfo.clear();
            this.extraInfo = null;
        }
    }

    @Override
    public final void setInteractionListener(@NonNull ZJNativeAdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    /**
     * Returns false by default, meaning no shake view was added; subclasses may override.
     */
    @Override
    public boolean addShakeView(@NonNull ViewGroup viewGroup, int width, int height, @Nullable ShakeViewListener shakeViewListener) {
        return false;
    }

    /**
     * No slide view by default.
     */
    @Override
    public void addSlideView(@NonNull ViewGroup viewGroup, int width, int height, int maskColor, @Nullable ShakeViewListener shakeViewListener) {

    }

    /**
     * No-op by default.
     */
    @Override
    public void dislike(@Nullable DislikeEvent event) {

    }

    @Override
    public final int getECPM() {
        return delegate == null ? 0 : delegate.computePrice();
    }

    @Override
    public final boolean isValid() {
        return delegate != null && delegate.isValid();
    }

    @NonNull
    public final AdController getDelegate() {
        return delegate == null ? new EmptyAdController() : delegate;
    }

    @Override
    public final void onBidFailed(@NonNull BidFailedReason reason) {
        if (delegate != null) {
            delegate.onBidFailed(reason);
        }
    }

    @Override
    public final void onBidSuccess(@NonNull BidSuccessInfo info) {
        if (delegate != null) {
            delegate.onBidSuccess(info);
        }
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) throws Throwable {
    }

    @NonNull
    @Override
    public SourceInfo getSourceInfo() {
        // Returns a fresh, empty source description unless overridden.
        return new SourceInfo();
    }

    /**
     * Events other than 4, 2 and 5 are ignored.
     */
    @Override
    public final void onEvent(int what, int code, String msg, Object extra) {
        switch (what) {
            case 4://曝光触发
                if (adInteractionListener != null) {
                    adInteractionListener.onNativeAdShow();
                }
                break;
            case 2://曝光失败
                if (adInteractionListener != null) {
                    adInteractionListener.onNativeAdRenderFailed(code, msg);
                }
                // A render failure destroys the controller, so the ad is no longer valid
                // afterwards.
                getDelegate().destroy();
                break;
            case 5://点击触发
                if (adInteractionListener != null) {
                    adInteractionListener.onNativeAdClick();
                }
                break;
        }
    }

    /**
     * Built once from the controller at first call; if called before bind, the placeholder's
     * values stay cached.
     */
    @Override
    public final Map<String, Object> getExtraInfo() {
        if (extraInfo == null) {
            extraInfo = AdParamsBuilder.buildParams(getDelegate());
        }
        return extraInfo;
    }

    /**
     * The slot id reaches the report only if it is non-blank and the controller carries request
     * info.
     */
    @Override
    public final void bind(AdController delegate) {
        this.delegate = delegate;
        //把slotId写入上报信息
        if (StringUtils.isNotBlank(this.slotId)) {
            AdReportData.RequestInfo reportEntry = this.delegate.request;
            if (reportEntry != null) {
                reportEntry.slotId = this.slotId;
            }
        }
        // Runs after the controller is stored, so it reads the bound controller rather than a
        // placeholder.
        this.autoPlay = getDelegate().isEnabled();
    }
}
