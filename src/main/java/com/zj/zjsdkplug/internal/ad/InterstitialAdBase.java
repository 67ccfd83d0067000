/*
 * Wraps a platform interstitial ad behind the public ZJInterstitialAd API and routes everything
 * through a bound AdController. The loader calls setSlotId and then bind, which stores the
 * controller and copies the slot id into its request report. Bid results, price and validity are
 * forwarded to that controller. show checks validity and the Activity, finalizes the bid and hands
 * drawing to the subclass's doShow. The subclass then reports show, failure, click and close
 * through onEvent, which calls the app's listener and destroys the controller after a failure or a
 * close.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.ZJRewardListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.util.AdParamsBuilder;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.EmptyAdController;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告封装基类
 */
public abstract class InterstitialAdBase extends ZJInterstitialAd implements AdWrapper {

    /**
     * Set only by bind and cleared by onDestroy; while it is null, reads fall back to a
     * placeholder controller through getDelegate.
     */
    public AdController delegate;
    public ZJInterstitialAdInteractionListener adInteractionListener;
    public ZJRewardListener rewardListener;
    /**
     * Lazily built by getExtraInfo and cached until onDestroy clears it.
     */
    public HashMap<String, Object> extraInfo;
    public String slotId;

    /**
     * Must run before bind, because bind is the only place the slot id is copied into the report
     * request.
     */
    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Bid description for this wrapper, tagged with type 2 and no other data.
        return new AdInfo2(null, null, 2, null);
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @NonNull
    public final AdController getDelegate() {
        // Never returns null, so callers can chain calls without checks; with no controller bound,
        // each call makes a fresh placeholder.
        return delegate == null ? new EmptyAdController() : delegate;
    }

    @Override
    public final int getECPM() {
        // An unbound or destroyed wrapper reports a price of 0.
        return delegate == null ? 0 : delegate.computePrice();
    }

    @Override
    public final boolean isValid() {
        return delegate != null && delegate.isValid();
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

    /**
     * Subclasses that override must call this so the listeners and cached extras are released.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        delegate = null;
        adInteractionListener = null;
        rewardListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) throws Throwable {
    }

    @Override
    public final void setAdInteractionListener(ZJInterstitialAdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    @Override
    public final void setRewardListener(@NonNull ZJRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Built once from the current controller; if called before bind, the map comes from the
     * placeholder and stays cached.
     */
    @Override
    public final Map<String, Object> getExtraInfo() {
        if (extraInfo == null) {
            extraInfo = AdParamsBuilder.buildParams(getDelegate());
        }
        return extraInfo;
    }

    /**
     * An unbound wrapper fails the validity check, so the expiry error goes to the placeholder
     * controller and nothing is shown.
     */
    @Override
    public final void show(@NonNull Activity activity) {
        //检查广告是否过期
        if (!isValid()) {
            getDelegate().onError(993003, "广告过期，请重新请求");
            return;
        }
        //检查Activity是否销毁
        if (activity.isFinishing() || activity.isDestroyed()) {
            getDelegate().onError(992012, "Activity 为空或 Finished");
            return;
        }
        //子类实现展示
        getDelegate().finishBid(true);
        AdLoader.initSdk(getDelegate().adSlot);
        // Runs only after the bid has been finished with true and the SDK for this ad slot has
        // been set up.
        doShow(activity);
    }

    /**子类在该方法中实现广告展示*/
    public abstract void doShow(@NonNull Activity activity);

    /**
     * The subclass forwards platform events here; any event other than 4, 2, 5 or 9 is ignored.
     */
    @Override
    public final void onEvent(int event, int errorCode, String errorMsg, Object extra) {
        switch (event) {
            case 4://展示
                if (adInteractionListener != null) adInteractionListener.onInterstitialAdShow();
                break;
            case 2://展示失败
                if (adInteractionListener != null)
                    adInteractionListener.onInterstitialAdShowError(errorCode, errorMsg);
                // A failed show and a close both end the controller's life, so isValid turns false
                // after either.
                getDelegate().destroy();
                break;
            case 5://点击
                if (adInteractionListener != null) adInteractionListener.onInterstitialAdClick();
                break;
            case 9://关闭
                if (adInteractionListener != null) adInteractionListener.onInterstitialAdClose();
                getDelegate().destroy();
                break;
        }
    }

    /**
     * The report slot id is written only when a non-blank slot id was set before this call and the
     * controller has request info.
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
    }
}
