/*
 * Wraps a platform rewarded-video ad behind the public ZJRewardedAd API, delegating to a bound
 * AdController. bind stores the controller and copies the slot id into its report request.
 * setSSVListener also tells the controller's ad info whether server verification is wanted. show
 * checks validity and the Activity, fetches extras, finishes the bid, sets up the slot's SDK and
 * calls the subclass's doShow. The subclass reports show, failure, click, close, reward and the
 * server-verification answer through onEvent, which routes them to the interaction listener or the
 * SSV listener.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdSSVListener;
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
 * 激励视频广告封装基类
 */
public abstract class RewardedAdBase extends ZJRewardedAd implements AdWrapper {

    public AdController delegate;
    public ZJRewardedAdInteractionListener adInteractionListener;
    /**
     * Receives the server-verification answer through event 10; when null, that event is dropped.
     */
    public ZJRewardedAdSSVListener ssvListener;
    public HashMap<String, Object> extraInfo;
    public String slotId;

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Bid description for this wrapper, tagged with type 5.
        return new AdInfo2(null, null, 5, null);
    }

    @Override
    public int getAdType() {
        return 0;
    }

    /**
     * Never null: with no controller bound, each call returns a new placeholder.
     */
    @NonNull
    public final AdController getDelegate() {
        return delegate == null ? new EmptyAdController() : delegate;
    }

    @Override
    public final int getECPM() {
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
     * Overriding subclasses must call this so both listeners and the cached extras are released.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        delegate = null;
        adInteractionListener = null;
        ssvListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) throws Throwable {
    }

    @Override
    public final void setAdInteractionListener(ZJRewardedAdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }

    /**
     * If called before bind, or when the controller has no ad info, the verification flag is not
     * written at all.
     */
    @Override
    public final void setSSVListener(ZJRewardedAdSSVListener ssvListener) {
        this.ssvListener = ssvListener;
        // The reward report asks the server to verify only when someone listens for the answer.
        if (delegate != null && delegate.adInfo != null) {
            delegate.adInfo.serverVerify = ssvListener != null;
        }
    }

    @Override
    public final Map<String, Object> getExtraInfo() {
        if (extraInfo == null) {
            extraInfo = AdParamsBuilder.buildParams(getDelegate());
        }
        return extraInfo;
    }

    /**
     * An unbound or expired ad, or a finishing or destroyed Activity, reports an error to the
     * controller and shows nothing.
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
        getDelegate().fetchExtra();
        // Extras are fetched before the bid is finished with true and before the slot's SDK is set
        // up; the subclass shows last.
        getDelegate().finishBid(true);
        AdLoader.initSdk(getDelegate().adSlot);
        doShow(activity);
    }

    /**
     * 子类在该方法中实现广告展示
     */
    public abstract void doShow(@NonNull Activity activity);

    /**
     * Events other than 4, 2, 5, 9, 6 and 10 are ignored.
     */
    @Override
    public final void onEvent(int event, int errorCode, String errorMsg, Object extra) {
        switch (event) {
            case 4://展示
                if (adInteractionListener != null) adInteractionListener.onRewardedAdShow();
                break;
            case 2://展示失败
                if (adInteractionListener != null)
                    adInteractionListener.onRewardedAdShowError(errorCode, errorMsg);
                // After a failed show or a close the controller is destroyed, so isValid becomes
                // false.
                getDelegate().destroy();
                break;
            case 5://点击
                if (adInteractionListener != null) adInteractionListener.onRewardedAdClick();
                break;
            case 9://关闭
                if (adInteractionListener != null) adInteractionListener.onRewardedAdClose();
                getDelegate().destroy();
                break;
            case 6://奖励发放
                // The controller's reward step runs even when no listener is set; the listener
                // receives the error message argument.
                getDelegate().loadReward();
                if (adInteractionListener != null) adInteractionListener.onRewardVerify(errorMsg);
                break;
            case 10://服务端验证结果
                if (ssvListener != null) {
                    // A Bundle from the subclass is passed on after its isRewardValid flag is
                    // read, with false if the key is missing.
                    if (extra instanceof Bundle bundle) {
                        boolean isRewardValid = bundle.getBoolean("isRewardValid", false);
                        // The flag is removed so the listener gets it only as the boolean argument
                        // and not again in the bundle.
                        bundle.remove("isRewardValid");
                        ssvListener.onResponse(isRewardValid, bundle);
                    } else {
                        // Any other payload, null included, is reported as a failed verification
                        // with error 994001 in a new bundle.
                        final Bundle extras = new Bundle();
                        extras.putInt("errorCode", 994001);
                        extras.putString("errorMsg", "解析失败");
                        ssvListener.onResponse(false, extras);
                    }
                }
                break;
        }
    }

    /**
     * The slot id reaches the report only if it was set, non-blank, before this call and the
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
