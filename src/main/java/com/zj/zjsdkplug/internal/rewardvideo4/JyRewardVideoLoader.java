package com.zj.zjsdkplug.internal.rewardvideo4;

import android.content.Context;

import cn.jy.ad.sdk.AdSdk;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyinter.JyAdNative;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

/**
 * Jy 渠道激励视频广告加载类
 * Jy channel reward video loader
 */
public class JyRewardVideoLoader extends BaseAdLoader implements JyAdNative.RewardVideoAdLoadListener {
    /**
     * 日志错误码 Log error code
     */
    public static final String rewardErrorCodeLoad = "-1260";

    /**
     * 构造函数 Construction function
     * @param requestHandler 请求控制器 Request controller
     * @param adUnit 广告位配置 Ad unit configuration
     * @param reportParams 渠道上报参数 Channel Report Parameters
     */
    public JyRewardVideoLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
    }

    /**
     * Uses the application context, so only a null app context stops the load; failure code 992012
     * is reported immediately.
     */
    @Override
    public void load() {
        // 获取 Context Obtain Context
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (context == null) {
            // Activity 为空或 Finished
            // 直接回调失败
            // Activity is empty or Finished
            // Fail directly
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            // 创建加载 Create Loading
            JyAdNative adNative = AdSdk.getAdManager().createAdNative(context);

            // Orientation defaults to 1 when the ad unit extras carry no "orientation" value.
            AdCode.Builder builder = new AdCode.Builder()
                    // 设置广告位 ID Set code ID
                    .setCodeId(adUnit.name)
                    // 设置视频方向
                    // Set video orientation
                    .setOrientation(adUnit.ext.optInt("orientation", 1));
            // 参数透传
            // Parameter pass-through
            AdReportParams params = adInfo;
            // userId and ext are passed only for channel type 1 and only when parameters were
            // reported with a report version above 1, e.g. version 2 passes, version 1 does not.
            if (adType == 1 && params.reported && params.reportVersion > 1) {
                // 透传 userId 和 ext 参数
                // Pass through the userId and ext parameters
                builder.setUserId(params.userId);
                builder.setExt(params.reportJson);

            }

            // 开始加载 Start Loading
            adNative.loadRewardVideoAd(builder.build(), this);

        } catch (Throwable tr) {
            // Any throw during setup is turned into load failure 992002 with the loader error code
            // as prefix.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(rewardErrorCodeLoad, "loadRewardVideoAd error", tr, rewardErrorCodeLoad + "_"));
        }
    }

    /**
     * Channel failures are recorded for frequency limiting as event 4 with the channel code before
     * the failure is passed on.
     */
    @Override
    public void onError(int code, String msg) {
        // 加载失败
        // Load failure
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onRewardVideoAdLoad(JyRewardVideo ad) {
        AdController controller = null;
        try {
            // An unknown channel type yields a null adapter; any throw while wrapping is swallowed
            // and treated as an empty result.
            controller = new AdController(this, createAdAdapter(ad));

        } catch (Throwable ignored) {

        }

        // 加载广告
        // Load advertising
        if (controller != null) {
            // Reached only when the adapter was built; otherwise 992008 is reported.
            onAdLoaded(controller);

        } else {
            // 渠道返回为空
            // Channel returned nothing
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    /**
     * 按渠道类型创建媒体广告适配器类
     * Create a media advertising adapter by channel type
     *
     * @param ad  媒体广告 Media advertisement
     * @return {@link AdWrapper} 媒体广告适配器类 media advertising adapter class
     */
    public final AdWrapper createAdAdapter(JyRewardVideo ad) {
        // Type 1 maps to the rewarded adapter, types 2 and 3 to the basic adapter, any other value
        // to null.
        AdWrapper adapter;
        switch (adType) {
            case 1: {
                adapter = new JyRewardVideoAd(ad);
                break;
            }
            case 2:
            case 3: {
                adapter = new JyRewardVideoBasicAd(ad);
                break;
            }
            default: {
                return null;
            }
        }

        return adapter;
    }
}
