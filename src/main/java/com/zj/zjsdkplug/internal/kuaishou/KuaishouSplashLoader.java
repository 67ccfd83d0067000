/*
 * Requests a Kuaishou splash-screen ad for one ad unit and turns the SDK's answer into the
 * loader's success or failure callbacks. load checks that the SDK load manager exists and that the
 * unit name parses as a numeric slot id. It then builds a scene with optional shake settings and
 * starts the request with this object as listener. The SDK answers through onSplashScreenAdLoad,
 * which wraps the ad in an AdController and reports it as loaded, or through onError, which
 * records the event and reports the failure.
 */
package com.zj.zjsdkplug.internal.kuaishou;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.Logger;

public class KuaishouSplashLoader extends BaseAdLoader implements KsLoadManager.SplashScreenAdListener {

    public static final String CODE = "-0010";

    public KuaishouSplashLoader(RequestHandler controller, AdUnit adUnit, AdReportParams reportParams) {
        super(controller, adUnit, reportParams);
    }

    public final AdWrapper wrapAd(KsSplashScreenAd ad) {
        // Only adType 0 yields a wrapper; any other mode returns null, which makes AdController
        // construction fail and reports 992008.
        if (adType == 0) {
            return new KuaishouSplashAd(ad);
        }
        return null;
    }

    @Override
    public void load() {

        // A null load manager is reported as 992006 before any request is made.
        KsLoadManager adManager = KsAdSDK.getLoadManager();
        if (adManager == null) {
            onLoadFailed(992006, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }

        long codeId;
        try {
            // The unit name must be a decimal number: "12345" becomes slot 12345, while any
            // non-numeric name fails with 992007.
            codeId = Long.parseLong(adUnit.name);
        } catch (NumberFormatException e) {
            onLoadFailed(992007, "\u6e20\u9053\u914d\u7f6e\u9519\u8bef");
            return;
        }

        try {

            KsScene.Builder builder = new KsScene.Builder(codeId);

            // Turns off the shake interaction when the slot config asks for it
            if (adUnit.ext.getInt("shake_status") == 1 || adUnit.ext.getInt("shakable") == 1) {

                try {

                    // If the class cannot be found, Class.forName throws and the catch logs it, so
                    // the request still goes ahead without extra data.
                    Class.forName("com.kwad.sdk.api.model.SplashAdExtraData");

                    SplashAdExtraData extraData = new SplashAdExtraData();
                    extraData.setDisableShakeStatus(true);

                    builder.setSplashExtraData(extraData);
                } catch (Throwable e) {
                    Logger.errorWithStack(CODE, "set shakeable error", e);
                }

            }

            adManager.loadSplashScreenAd(builder.build(), this);

        } catch (Throwable e) {
            // Any exception while building or sending the request becomes failure 992002, with a
            // message built from this loader's code.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(CODE, "loadSplashScreenAd error", e, "-0010_"));
        }

    }

    @Override
    public void onError(int code, String msg) {
        // The SDK error is recorded for the unit under event type 4 before the failure is passed
        // on.
        FrequencyLimiter.recordEventDetail(adUnit, 4, code, msg);
        onLoadFailed(code, msg);
    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {

        AdController controller = null;
        try {
            // A throw from wrapping or from the AdController constructor is swallowed and leaves
            // controller null.
            controller = new AdController(this, wrapAd(splashScreenAd));
        } catch (Throwable ignored) {
        }

        if (controller != null) onAdLoaded(controller);
        else
            onLoadFailed(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");

    }

    /**
     * This callback needs no handling.
     */
    @Override
    public void onRequestResult(int p0) {

    }

}
