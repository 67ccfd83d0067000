/*
 * Adapts one rendered banner express ad to the AdDrawBase contract by forwarding SDK callbacks to
 * getAdObjectOrEmpty(). renderAd registers this object as the interaction and dislike listener and
 * starts rendering. onRenderSuccess caches the rendered view and reports it, so a later renderAd
 * reports the cached view instead of rendering again. onDestroy releases the SDK ad and detaches
 * the view from its parent, after which renderAd does nothing and isAdValid is false.
 */
package com.zj.zjsdkplug.internal.nativeexpress;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Map;

@SuppressWarnings("deprecation")
public class BannerExpressAdWrapper extends AdDrawBase implements TTNativeExpressAd.ExpressAdInteractionListener, TTAdDislike.DislikeInteractionCallback {

    public static final String logCode = "-5032";
    public View adView;
    public TTNativeExpressAd expressAd;

    public BannerExpressAdWrapper(TTNativeExpressAd expressAd) {
        this.expressAd = expressAd;
        try {
            // placementId is taken from the ad's "request_id" extra when present; any failure
            // reading it is swallowed and placementId keeps its prior value.
            Map<String, Object> map = expressAd.getMediaExtraInfo();
            if (map != null) {
                Object id = map.get("request_id");
                if (id != null) {
                    placementId = id.toString();
                }
            }
        } catch (Throwable throwable) {
            // none
        }
    }

    //---------------------公共部分---------------------
    @Override
    public boolean isAdValid() {
        // Validity only tracks whether onDestroy has run, since that is where expressAd is nulled.
        return expressAd != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            try {
                // Errors from the SDK's destroy are ignored so that the view below is still
                // detached.
                expressAd.destroy();
            } catch (Throwable throwable) {
                // none
            }
            expressAd = null;
        }
        if (adView != null) {
            try {
                // adView is only detached here, not nulled, and a non-ViewGroup parent would end
                // in the catch.
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
        }
    }

    //---------------------专属部分---------------------
    @Override
    public void onAdClicked(View view, int i) {
        getAdObjectOrEmpty().onClick();//点击即关闭！！！！！！！
    }

    @Override
    public void onAdShow(View view, int i) {
        getAdObjectOrEmpty().show();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        getAdObjectOrEmpty().onError(i, s);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // Caching the view lets a repeated renderAd report it at once without a second render.
        adView = view;
        getAdObjectOrEmpty().onViewReady(adView);
    }

    @Override
    public void renderAd(Activity activity) {
        if (expressAd == null) {
            return;
        }
        // A view from an earlier successful render is reused rather than rendered again.
        if (adView != null) {
            getAdObjectOrEmpty().onViewReady(adView);
            return;
        }
        try {
            expressAd.setExpressInteractionListener(this);
            expressAd.setDislikeCallback(activity, this);
            // The base's userControl flag decides whether the ad may interrupt video playback.
            expressAd.setCanInterruptVideoPlay(userControl);
            expressAd.render();
        } catch (Throwable throwable) {
            Logger.errorWithStack(logCode, "render error", throwable);
            // Render setup failures are reported with 993006 and the throwable's message.
            getAdObjectOrEmpty().onError(993006, throwable.getMessage());
        }
    }

    //--------------------穿山甲回调impl--------------------
    @Override
    public void onSelected(int i, String s, boolean b) {
        // Picking a dislike reason ends the ad through onComplete; cancel and show of the dislike
        // dialog report nothing.
        getAdObjectOrEmpty().onComplete();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {
        // none
    }

}
