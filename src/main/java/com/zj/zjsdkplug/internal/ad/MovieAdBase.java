/*
 * Wraps a platform movie-style ad behind the public ZJMovieAd API, delegating to a bound
 * AdController. bind stores the controller and copies the slot id into the report request.
 * setInteractionListener also asks the listener for a skip time based on the subclass's
 * getDuration. show checks validity, sets up the slot's SDK, finishes the bid and hands drawing
 * into the given container to doShow. The subclass reports exposure, failure, completion, click
 * and close through onEvent, which calls the listener and, on failure, destroys the controller.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.movie.ZJMovieAd;
import com.zj.zjsdk.api.v2.movie.ZJMovieInteractionListener;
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
 * ZJMovieAd 广告封装基类
 */
public abstract class MovieAdBase extends ZJMovieAd implements AdWrapper {

    /**
     * Set by bind and cleared by onDestroy; getDelegate substitutes a placeholder while it is
     * null.
     */
    public AdController delegate;
    public ZJMovieInteractionListener adInteractionListener;
    /**
     * Cached result of getExtraInfo, cleared by onDestroy.
     */
    public HashMap<String, Object> extraInfo;

    //跳过时间
    public int skipTime;

    /**
     * Copied into the report request only if it is set before bind.
     */
    public String slotId;

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public AdInfo2 getBidInfo() {
        // Bid description for this wrapper, tagged with type 1.
        return new AdInfo2(null, null, 1, null);
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @NonNull
    public final AdController getDelegate() {
        // Never null: each call with no controller bound returns a new placeholder.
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
     * Overriding subclasses must call this so the references and cached extras are released.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        delegate = null;
        adInteractionListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) throws Throwable {
    }

    /**
     * The skip time is computed once, here, from getDuration, so the subclass must know the
     * duration by the time the listener is set.
     */
    @Override
    public final void setInteractionListener(@NonNull ZJMovieInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
        skipTime = adInteractionListener.getSkipTime(getDuration());
    }

    /**
     * 获取视频时长
     */
    public abstract int getDuration();

    /**
     * Built once from whatever controller getDelegate returns at first call and reused until
     * onDestroy.
     */
    @Override
    public final Map<String, Object> getExtraInfo() {
        if (extraInfo == null) {
            extraInfo = AdParamsBuilder.buildParams(getDelegate());
        }
        return extraInfo;
    }

    /**
     * Unlike the interstitial and rewarded wrappers, this one does not check whether the Activity
     * is finishing.
     */
    @Override
    public final void show(@NonNull Activity activity, @NonNull ViewGroup container) {

        //检查广告是否过期
        if (!isValid()) {
            getDelegate().onError(993003, "广告过期，请重新请求");
            return;
        }

        // The SDK for this slot is set up before the bid is finished, with false here.
        AdLoader.initSdk(getDelegate().adSlot);
        //子类实现展示
        getDelegate().finishBid(false);
        // The subclass places the ad into the caller's container.
        doShow(activity, container);
    }

    public abstract void doShow(@NonNull Activity activity, @NonNull ViewGroup container);

    /**
     * Events other than 4, 2, 8, 5 and 9 are ignored.
     */
    @Override
    public final void onEvent(int what, int code, String msg, Object extra) {
        switch (what) {
            case 4://曝光触发
                if (adInteractionListener != null) {
                    adInteractionListener.onMovieAdShow();
                }
                break;
            case 2://曝光失败
                if (adInteractionListener != null) {
                    adInteractionListener.onMovieAdRenderFailed(code, msg);
                }
                // After a render failure the controller is destroyed, so later isValid calls
                // return false.
                getDelegate().destroy();
                break;
            case 8://视频播放完成回调
                if (adInteractionListener != null) {
                    adInteractionListener.onMovieAdCompleted();
                }
                break;
            case 5://点击触发
                if (adInteractionListener != null) {
                    adInteractionListener.onMovieAdClick();
                }
                break;
            // On close, this wrapper releases its own references through onDestroy instead of
            // destroying the controller.
            case 9://关闭触发
                if (adInteractionListener != null) {
                    // An exception from the app's close callback is swallowed, so onDestroy still
                    // runs.
                    try {
                        adInteractionListener.onMovieAdClose();
                    } catch (Throwable ignore) {
                    }
                    onDestroy();
                }
                break;
        }
    }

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
