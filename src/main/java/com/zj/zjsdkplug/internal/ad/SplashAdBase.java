/*
 * Wraps one loaded splash ad around an AdController: the SDK binds the controller, the app calls
 * show, and the subclass renders through showIn. Bid outcomes, price and validity are forwarded to
 * the controller. Show, click, close and show-error events coming back through onEvent are relayed
 * to the app's interaction listener, and close and show error also destroy the controller. An
 * optional ProbeView placed in the container reports visibility changes. The shared finished flag
 * lets the first markExposed call, including one from a detach, run onExposed once and silences
 * all later probe callbacks.
 */
package com.zj.zjsdkplug.internal.ad;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdInteractionListener;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.EmptyAdController;
import com.zj.zjsdkplug.internal.exposure.ProbeView;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.util.AdParamsBuilder;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SplashAdBase extends ZJSplashAd implements AdWrapper, ProbeView.ProbeListener {

    public AdController delegate;
    public ZJSplashAdInteractionListener interactionListener;
    public ZJRewardListener rewardListener;
    /**
     * Built lazily by getExtraInfo and cached until onDestroy clears it.
     */
    public HashMap<String, Object> extraInfo;
    /**
     * Copied into the controller's request report only when bind runs, so it must be set before
     * bind.
     */
    public String codeId;
    /**
     * When true, show inserts a ProbeView into the container; it is cleared if inserting the probe
     * fails.
     */
    public boolean showOverlay = false;
    /**
     * Set once by markExposed; after that the probe callbacks do nothing.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);

    public final void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public final void bind(AdController controller) {
        delegate = controller;
        // A blank codeId leaves the request's own value untouched.
        if (StringUtils.isNotBlank(codeId)) {
            AdReportData.RequestInfo reportParams = delegate.request;
            if (reportParams != null) {
                reportParams.codeId = codeId;
            }
        }
    }

    public int getSourceType() {
        return 0;
    }

    @Override
    public AdInfo2 getBidInfo() {
        return new AdInfo2(null, null, 2, null);
    }

    @Override
    public final void onDetached() {
        // Detaching the probe counts as exposure, unless exposure was already marked.
        if (finished.get()) return;
        markExposed();
    }

    @Override
    public final void onVisible() {
        if (finished.get()) return;
        onViewVisible();
    }

    @Override
    public final void onHidden() {
        if (finished.get()) return;
        onAdClose2();
    }

    @Override
    public final void onEvent(int event, int detail, String reason, Object args) {
        // 2,展示错误；4,展示回调；5,点击回调；9,关闭回调
        switch (event) {
            case 4:
                if (interactionListener != null) interactionListener.onSplashAdShow();
                break;
            case 5:
                if (interactionListener != null) interactionListener.onSplashAdClick();
                break;
            case 9:
                if (interactionListener != null) interactionListener.onSplashAdClose();
                // Close and show error both end the ad, so the controller is destroyed right after
                // the listener hears of it.
                getDelegateOrDefault().destroy();
                break;
            case 2:
                if (interactionListener != null) interactionListener.onSplashAdShowError(detail, reason);
                getDelegateOrDefault().destroy();
                break;
            default:
                break;
        }
    }

    public final void markExposed() {
        // compareAndSet lets only the first caller through, so onExposed runs at most once even if
        // a detach and a direct call race.
        if (finished.compareAndSet(false, true)) {
            onExposed();
        }
    }

    @Override
    public final boolean isValid() {
        // Unbound or destroyed ads are invalid, since onDestroy nulls delegate.
        return delegate != null && delegate.isValid();
    }

    public final AdController getDelegateOrDefault() {
        // While unbound, each call returns a new EmptyAdController rather than a shared one.
        return delegate == null ? new EmptyAdController() : delegate;
    }

    @Override
    public final void onBidSuccess(@NonNull BidSuccessInfo bidResult) {
        if (delegate != null) delegate.onBidSuccess(bidResult);
    }

    @Override
    public final void onBidFailed(@NonNull BidFailedReason failedReason) {
        if (delegate != null) delegate.onBidFailed(failedReason);
    }

    @Override
    public final int getECPM() {
        // Price is 0 when no controller is bound.
        return delegate != null ? delegate.getPrice() : 0;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        delegate = null;
        interactionListener = null;
        rewardListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    @Override
    public final void setAdInteractionListener(ZJSplashAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setRewardListener(@NonNull ZJRewardListener listener) {
        rewardListener = listener;
    }

    @Override
    public final void show(ViewGroup container) {
        if (!isValid()) {
            // An invalid ad is reported as error 993003 through the controller, and nothing is
            // added to the container.
            getDelegateOrDefault().onError(993003, "广告过期，请重新请求");
            return;
        }

        // Bidding is closed and the network SDK for the slot is initialised before rendering
        // starts.
        getDelegateOrDefault().finishBid(false);
        AdLoader.initSdk(getDelegateOrDefault().adSlot);

        // 探针视图置于首位
        if (showOverlay && container != null) {
            try {
                // Index 0 makes the probe the first child, so it sits below views added later,
                // such as those showIn adds.
                container.addView(new ProbeView(container.getContext(), this), 0);
            } catch (Throwable ignore) {
                // Any failure to add the probe disables it; the ad still shows, without visibility
                // tracking.
                showOverlay = false;
            }
        }

        showIn(container);
    }

    @Override
    public final Map<String, Object> getExtraInfo() {
        if (extraInfo == null) {
            // Parameters are built from the controller, or from an empty controller if none is
            // bound.
            extraInfo = AdParamsBuilder.buildParams(getDelegateOrDefault());
        }
        return extraInfo;
    }

    @Override
    public void onBidResult(boolean success, @NonNull BidRecord record) throws Throwable {

    }

    public void onExposed() {
    }

    /**
     * Subclasses render the ad here; container may be null, since show passes it through without
     * rejecting it.
     */
    public abstract void showIn(ViewGroup container);

    public void onAdClose2() {
    }

    public void onViewVisible() {
    }
}
