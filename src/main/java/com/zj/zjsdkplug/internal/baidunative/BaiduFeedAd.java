/*
 * Loads a Baidu feed ad for one ad unit and wraps the first returned NativeResponse in the ad
 * object matching the requested type. load starts the request through BaiduNativeManager with this
 * object as the listener. The SDK answers through onNativeLoad, which hands an AdController to
 * onAdLoaded, or through the failure callbacks, which all end in onLoadFailed.
 */
package com.zj.zjsdkplug.internal.baidunative;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.ref.SoftReference;
import java.util.List;

public class BaiduFeedAd extends BaseAdLoader implements BaiduNativeManager.FeedAdListener {

    public static final String LOAD_ERROR_CODE = "-7040";
    public SoftReference<Activity> activityRef;

    public BaiduFeedAd(@Nullable SoftReference<Activity> activityRef, RequestHandler requestHandler, AdUnit adUnit, AdReportParams reportParams) {
        super(requestHandler, adUnit, reportParams);
        if (activityRef != null) {
            // Keeps its own SoftReference to the same Activity, so release can clear it without
            // touching the caller's reference. A null ref leaves activityRef null.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
    }

    @Override
    public void load() {
        // The request uses the application context, so no Activity is needed to load. Only a
        // missing app context fails, with 992012.
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (context == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            //创建 BaiduNativeManager
            BaiduNativeManager manager = new BaiduNativeManager(context, super.adUnit.name);
            //设置app_id
            String appSid = super.adUnit.ext.getString("app_id");
            if (StringUtils.isNotBlank(appSid)) {
                manager.setAppSid(appSid);
            }
            //创建 RequestParameters
            RequestParameters.Builder builder = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(super.adUnit.ext.isConfirmDialog() ? 2 : 3);
            try {
                // A bid floor that cannot be read or set is skipped, and the request still goes
                // out.
                builder.setBidFloor(super.adUnit.ext.getBidFloor());
            } catch (Throwable ignore) {}
            manager.loadFeedAd(builder.build(), this);
        } catch (Throwable t) {
            // Any exception while setting up the request is reported as 992002, with a message
            // built from this class's code.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(LOAD_ERROR_CODE, "load error", t, LOAD_ERROR_CODE + "_"));
        }
    }

    @Override
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        boolean b = false;
        if (list != null && !list.isEmpty()) {
            // Only the first response is used; the rest of the list is ignored.
            NativeResponse response = list.get(0);
            if (response != null) {
                AdController controller = null;
                try {
                    // 创建封装的 AdController
                    controller = new AdController(this, createAdView(response));
                } catch (Throwable ignore) {}
                if (controller != null) {
                    onAdLoaded(controller);
                    b = true;
                }
            }
        }
        if (!b) {
            // An empty or null list, a null first response, or a failure while creating the
            // wrapper or controller all end here.
            onLoadFailed(992008, "渠道返回为空");
        }
    }

    // 按广告类型创建对应的广告对象，不支持的类型返回 null
    public final AdWrapper createAdView(NativeResponse nativeResponse) {
        // adType 0 gives NativeFeedAd, 4 and 5 BaiduFeedAdView, and 6 BaiduDrawAd; 7 picks by
        // extraTypeCode 0 or 1. Any other combination falls out of both switches and returns null.
        switch (super.adType) {
            case 0:
                return new NativeFeedAd(nativeResponse, activityRef);
            case 4:
            case 5:
                return new BaiduFeedAdView(nativeResponse);
            case 6:
                return new BaiduDrawAd(nativeResponse);
            case 7:
                switch (super.adInfo.extraTypeCode) {
                    case 0:
                        return new BaiduNativeAd(nativeResponse);
                    case 1:
                        return new BaiduFeedAd2(nativeResponse);
                }
        }
        return null;
    }

    public void onNativeFail(int i, String s, NativeResponse response) {
        // The failure callbacks, including both onNoAd overloads, funnel here. The event is
        // recorded with the frequency limiter under type 4 before the load is failed with the
        // SDK's code and message.
        FrequencyLimiter.recordEventDetail(super.adUnit, 4, i, s);
        onLoadFailed(i, s);
    }

    public void onNoAd(int i, String s) {
        onNoAd(i, s, null);
    }

    public void onNoAd(int i, String s, NativeResponse response) {
        onNativeFail(i, s, null);
    }

    public void onNativeFail(int i, String s) {
        onNativeFail(i, s, null);
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }
}
