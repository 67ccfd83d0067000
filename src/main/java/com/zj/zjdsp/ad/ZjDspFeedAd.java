/*
 * Abstract contract for one feed ad, the element type of the list passed to
 * FeedAdProviderListener.onFeedAdLoaded. Callers render it, take its view, attach a listener, and
 * report bid prices or exposure failures.
 */
package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.AdExposureFailedReason;

public abstract class ZjDspFeedAd {

    /**
     * 认证模板广告渲染
     */
    public abstract void render();

    /**
     * 获取渲染后视图
     */
    public abstract View getAdView();

    /**
     * 设置广告交互监听
     */
    public abstract void setAdListener(ZjDspFeedAdListener adListener);

    /**
     * 设置竞价相关的ecpm
     */
    public abstract void setBidEcpm(int bidEcpm, int winEcpm);

    /**
     * 获取广告报价
     */
    public abstract int getEcpm();

    /**
     * ExposureFailedReason 广告物料没有成功曝光时，可以使用该接口向广告方反馈
     */
    public abstract void reportAdExposureFailed(int ecpm,
                                                AdExposureFailedReason reasonCode);
}
