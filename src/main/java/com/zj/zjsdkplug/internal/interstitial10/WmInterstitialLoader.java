package com.zj.zjsdkplug.internal.interstitial10;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zk.appsdkdex.ads.WMAdInterstitial;
import com.zj.zk.common.Ilistener.XAdInterstitialListener;
import com.zj.zk.common.bean.WMAdSlot;

/**
 * WM 渠道插屏广告加载类
 * WM channel interstitial ad loader
 */
public class WmInterstitialLoader extends BaseAdLoader {
    /**
     * 广告接口 Advertising interface
     */
    public WMAdInterstitial interstitial;

    /**
     * 日志错误码 Log error code
     */
    public static final String interstitialLoaderErrorCode = "-2290";

    /**
     * 构造函数 Construction function
     * @param requestHandler 请求控制器 Request controller
     * @param adUnit 广告位配置 Ad unit configuration
     * @param reportParams 渠道上报参数 Channel Report Parameters
     */
    public WmInterstitialLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    @Override
    public void load() {
        try {
            // Sound is muted when the report parameters are not enabled.
            interstitial = new WMAdInterstitial(new WMAdSlot.Builder()
                    // 设置广告位 ID
                    // Set slot ID
                    .setSlotId(adUnit.name)
                    .setMuted(!adInfo.enabled)
                    .builder(), createListener());
            // load is called only after the listener is attached at construction, so no load
            // callback is missed.
            interstitial.load();

        } catch (Throwable tr) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(interstitialLoaderErrorCode, "WMAdInterstitial error", tr, interstitialLoaderErrorCode + "_"));
        }
    }

    @Override
    public void release() {
        // Dropping the references lets the handler and channel ad be released; listeners still
        // hold their own owner link until a result arrives.
        requestHandler = null;
        interstitial = null;
    }

    /**
     * 按渠道类型创建监听器对象
     * Create listener objects by channel type
     *
     * @return {@link InterstitialAdapterListener} 监听器对象 Listener object
     */
    public final InterstitialAdapterListener createListener() {
        // Type 1 gives the rewarded listener, types 2 and 3 the basic one; any other type gives
        // null, which the channel constructor then receives.
        InterstitialAdapterListener adapterListener;
        switch (adType) {
            case 1: {
                // 渠道广告监听器
                // Channel Advertisement Listener
                adapterListener = new WmInterstitialAd.WmInterstitialAdListener(this);
                break;
            }
            case 2:
            case 3: {
                // 基本广告监听器
                // Basic Advertisement Listener
                adapterListener = new WmInterstitialBasicAd.WmBasicInterstitialListener(this);
                break;
            }
            default: {
                return null;
            }
        }
        return adapterListener;
    }

    /**
     * 插屏广告监听器基类
     * Base class for interstitial ad listeners
     */
    public static abstract class InterstitialAdapterListener implements XAdInterstitialListener {
        /**
         * 主加载器 Main loader
         */
        public WmInterstitialLoader owner;

        /**
         * 构造函数 Construction function
         * @param owner 加载器对象 Loader object
         */
        public InterstitialAdapterListener(WmInterstitialLoader owner) {
            this.owner = owner;
        }

        /**
         * 绑定创建好的广告适配器
         * Attach the created ad adapter
         *
         * @param ad 广告适配器 Ad adapter
         */
        public abstract void attachAd(AdWrapper ad);

        @Override
        public final void onAdRequest() {
            // 广告加载完成
            // Ad loaded
            WmInterstitialLoader o = owner;
            // A null owner means a result was already delivered, so a repeated load callback is
            // ignored.
            if (o == null) {
                return;
            }

            AdController controller = null;
            try {
                // Wraps the loader's interstitial; an unknown channel type or a throw leaves
                // controller null and the load fails with 992008.
                controller = new AdController(o, createAdAdapter(o.interstitial));

            } catch (Throwable ignored) {

            }

            // 加载广告
            // Load advertising
            if (controller != null) {
                o.onAdLoaded(controller);

            } else {
                // 渠道返回为空
                // Channel returned nothing
                o.onLoadFailed(992008, "渠道返回为空");
            }

            // 主动断开联系
            // Actively disconnect
            owner = null;
        }

        @Override
        public void onNoAd(String p1) {
            // Only the first failure before a result is recorded and reported, as 992001; the
            // owner is then cleared.
            WmInterstitialLoader o = owner;
            if (o != null) {
                // 记录请求失败并主动断开联系
                // Record the failed request and actively disconnect
                FrequencyLimiter.recordEventDetail(o.adUnit, 4, 992001, p1);
                o.onLoadFailed(992001, p1);
                owner = null;
            }
        }

        /**
         * 创建插屏广告适配器类
         * Create interstitial ad adapter classes
         *
         * @param ad 插屏广告 Interstitial ad
         * @return {@link AdWrapper} 插屏广告适配器类 Interstitial ad adapter class
         */
        public final AdWrapper createAdAdapter(WMAdInterstitial ad) {
            AdWrapper adapter;
            // Runs while owner is still set, during onAdRequest, so owner is not null here.
            switch (owner.adType) {
                case 1: {
                    adapter = new WmInterstitialAd(ad);
                    break;
                }
                case 2:
                case 3: {
                    adapter = new WmInterstitialBasicAd(ad);
                    break;
                }
                default: {
                    return null;
                }
            }

            // The adapter is attached before returning so show, click and close callbacks can
            // reach it.
            attachAd(adapter);
            return adapter;
        }
    }
}
