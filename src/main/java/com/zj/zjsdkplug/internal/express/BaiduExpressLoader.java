/*
 * Requests Baidu express ads for one ad unit and turns the first result into an AdController.
 * load() builds a BaiduNativeManager from the app context and the unit name, applies the optional
 * app id, download-confirm policy and bid floor, and registers this loader as the listener. On
 * success the response is wrapped by buildAd according to adType. Every failure and no-fill
 * callback funnels into the three-argument onNativeFail, which records the event and then calls
 * onLoadFailed.
 */
package com.zj.zjsdkplug.internal.express;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.List;

public class BaiduExpressLoader extends BaseAdLoader implements BaiduNativeManager.ExpressAdListener {

    public static final String ERROR_CODE = "-5040";

    public BaiduExpressLoader(RequestHandler handler, AdUnit adUnit, AdReportParams reportParams) {
        super(handler, adUnit, reportParams);
    }

    @Override
    public void load() {
        // Uses the application context held by SdkManager; without one the load fails at once with
        // 992012.
        Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (context == null) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adUnit.name);
            String appId = adUnit.ext.getString("app_id");
            // setAppSid is called only for a non-blank app_id.
            if (StringUtils.isNotBlank(appId)) {
                baiduNativeManager.setAppSid(appId);
            }
            // Policy 2 is chosen when the unit asks for a confirm dialog, 3 otherwise.
            RequestParameters.Builder builder = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(adUnit.ext.isConfirmDialog() ? 2 : 3);

            // The bid floor has its own try, so a failure there does not abort the request.
            try {
                // 设置广告出价
                builder.setBidFloor(adUnit.ext.getBidFloor());
            } catch (Throwable ignored) {}
            baiduNativeManager.loadExpressAd(builder.build(), this);
        } catch (Throwable e) {
            // Any other failure while building or sending the request becomes error 992002.
            onLoadFailed(992002,
                    ErrorMessages.buildErrorMessage(ERROR_CODE, "load error", e, "-5040_"));
        }
    }

    @Override
    public void onNativeLoad(List<ExpressResponse> list) {
        // Only the first response is used; a null or empty list, a null first item, or an
        // exception while building the controller all end as error 992008.
        if (list != null && !list.isEmpty()) {
            ExpressResponse response = list.get(0);
            if (response != null) {
                AdController controller = null;
                try {
                    controller = new AdController(this, buildAd(response));
                } catch (Throwable ignored) {
                }
                if (controller != null) {
                    onAdLoaded(controller);
                    return;
                }
            }
        }
        onLoadFailed(992008, "渠道返回为空");
    }

    @Override
    public void onNativeFail(int code, String reason, ExpressResponse response) {
        // Records the failure with event type 4 before reporting it; the response argument is not
        // used.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, reason);
        onLoadFailed(code, reason);
    }

    @Override
    public void onNativeFail(int code, String reason) {
        // Both two-argument overloads and onNoAd route here, so each failure is recorded exactly
        // once.
        this.onNativeFail(code, reason, null);
    }

    @Override
    public void onNoAd(int code, String reason, ExpressResponse response) {
        // No-fill is handled the same way as a load failure, including the frequency record.
        this.onNativeFail(code, reason, null);
    }

    @Override
    public void onNoAd(int code, String reason) {
        this.onNoAd(code, reason, null);
    }

    @Override
    public void onLpClosed() {
    }

    @Override
    public void onVideoDownloadSuccess() {
    }

    @Override
    public void onVideoDownloadFailed() {
    }

    public final AdWrapper buildAd(ExpressResponse response) {
        // Types 4 and 5 yield BaiduExpressAd, 6 yields BaiduTemplateAd, and any other type returns
        // null.
        switch (this.adType) {
            case 4:
            case 5:
                return new BaiduExpressAd(response);
            case 6:
                return new BaiduTemplateAd(response);
            default :
                return null;
        }
    }

}
