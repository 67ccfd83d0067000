/*
 * Requests one Tanx table-screen ad for the ad unit. load checks the app context and the Tanx
 * manager, creates a Tanx loader and asks for an ad with the unit's name as pid and the unit's
 * timeout, with this object as listener. Errors and timeouts are recorded with FrequencyLimiter as
 * event type 4 and turned into load failures. A result wraps the first ad and the same loader in a
 * TableScreenAd inside an AdController. The loader is passed along so the ad can later send bid
 * results through it.
 */
package com.zj.zjsdkplug.internal.tablescreen;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.ITanxSdkManager;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;

import java.util.List;

public class TableScreenLoader extends BaseAdLoader implements ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd> {

    public static final String TAG = "-2220";
    public ITanxAdLoader loader;

    public TableScreenLoader(RequestHandler requestHandler, AdUnit adUnit, AdReportParams params) {
        super(requestHandler, adUnit, params);
    }

    @Override
    public void load() {
        Context appContext = SdkManager.InstanceHolder.INSTANCE.getAppContext();
        if (appContext == null) {
            // A null application context fails with 992012.
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }
        ITanxSdkManager sdkManager = TanxSdk.getSDKManager();
        // A missing Tanx manager fails with 992006.
        if (sdkManager == null) {
            onLoadFailed(992006, "渠道初始化未完成");
            return;
        }
        try {
            this.loader = sdkManager.createAdLoader(appContext);
            this.loader.loadTableScreenAd(
                    new TanxAdSlot.Builder()
                            .pid(this.adUnit.name)
                            .setClickAdClose(1 == this.adUnit.ext.optInt("is_close_when_clicked", 0)) // 单击关闭广告功能
                            .build(),
                    this, this.adUnit.getTimeout());
        } catch (Throwable e) {
            // Any exception while creating the loader or starting the request fails with 992002.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(TAG, "loadTableScreenAd error", e, TAG + '_'));
        }
    }

    @Override
    public void release() {
        // Only drops this reference; a TableScreenAd created earlier keeps its own reference to
        // the loader.
        loader = null;
    }

    @Override
    public void onError(TanxError error) {
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, error.getCode(), error.getMessage());
        onLoadFailed(error.getCode(), error.getMessage());
    }

    @Override
    public void onTimeOut() {
        // A timeout is recorded and reported with code 992004.
        FrequencyLimiter.recordEventDetail(this.adUnit, 4, 992004, "onTimeOut");
        onLoadFailed(992004, "onTimeOut");
    }

    @Override
    public void onLoaded(List<ITanxTableScreenExpressAd> list) {
        AdController adData = null;
        if (null != list && !list.isEmpty()) {
            // Only the first ad is used; any others in the list are ignored.
            ITanxTableScreenExpressAd ptAd = list.get(0);
            if (ptAd != null) {
                try {
                    // A failure while wrapping is swallowed and ends as the empty-result failure
                    // below.
                    adData = new AdController(this, new TableScreenAd(ptAd, this.loader));
                } catch (Throwable ignored) {
                }
            }
        }
        if (adData != null) {
            onAdLoaded(adData);
        } else {
            // A null list, an empty list, a null first ad or a failed wrap all fail with 992008.
            onLoadFailed(992008, "渠道返回为空");
        }
    }
}
