/*
 * Adapts a bound AdController to the draw-ad API. It holds listeners, a volume flag and a
 * user-control flag for subclasses, forwards bid outcomes and price to the controller, and maps
 * controller event codes to listener calls. render checks that the controller is still valid,
 * initializes the SDK for its slot and closes bidding before handing off to the subclass's
 * renderAd; an invalid ad reports an expiry error instead. setPlacementId must come before bind
 * for the id to reach the controller's request record.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.draw.ZJDrawAd;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdInteractionListener;
import com.zj.zjsdk.api.v2.draw.ZJDrawAdVideoListener;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.loader.EmptyAdController;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.report.AdReportData;
import com.zj.zjsdkplug.internal.util.AdParamsBuilder;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AdDrawBase
extends ZJDrawAd
implements AdWrapper {

    public AdController adObject;
    public ZJDrawAdInteractionListener interactionListener;
    public ZJDrawAdVideoListener videoListener;

    /**
     * Built on first getExtraInfo call and cleared by onDestroy.
     */
    public HashMap<String, Object> extraInfo;

    /**
     * Volume starts on and user control off; the setters only store the flags for subclasses to
     * read.
     */
    public boolean volumeOn = true;
    public boolean userControl = false;

    public String placementId;

    @Override
    @CallSuper
    public void onDestroy() {
        this.adObject = null;
        this.interactionListener = null;
        this.videoListener = null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    public abstract void renderAd(@NonNull Activity activity);

    public final void setPlacementId(final String pId) {
        this.placementId = pId;
    }

    @Override
    public final void bind(final AdController adObj) {
        this.adObject = adObj;
        // With a non-blank placement id this dereferences the bound controller, so the id is
        // copied into its request info only when that info exists.
        if (StringUtils.isNotBlank(placementId)) {
            AdReportData.RequestInfo entry = this.adObject.request;
            if (entry != null) {
                entry.slotId = placementId;
            }
        }
    }

    @NonNull
    @Override
    public AdInfo2 getBidInfo() {
        return new AdInfo2(null, null, 1, null);
    }

    public final AdController getAdObjectOrEmpty() {
        if (adObject == null) {
            return new EmptyAdController();
        }
        return adObject;
    }

    @Override
    public final void onEvent(
            final int eventType, final int errCode, final String errMsg, final Object o) {
        // Code 3 is render success when the payload is a View and render failure 993006 otherwise;
        // 5 is click; 4 is show; 2 is render failure and then destroys the controller even with no
        // listener; 9 is close, followed by onDestroy only when a listener is set.
        switch (eventType) {
            case 3:
                if (interactionListener != null) {
                    if (o instanceof View) {
                        interactionListener.onDrawAdRenderSuccess((View) o);
                    } else {
                        // For a String payload the message reads "Class <String> cannot be cast to
                        // class View".
                        String msg = "Class <" + o.getClass().getSimpleName()
                                + "> cannot be cast to class View";
                        interactionListener.onDrawAdRenderFailed(
                                993006, msg);
                    }
                }
                break;
            case 5:
                if (interactionListener != null) {
                    interactionListener.onDrawAdClick();
                }
                break;
            case 4:
                if (interactionListener != null) {
                    interactionListener.onDrawAdShow();
                }
                break;
            case 2:
                if (interactionListener != null) {
                    interactionListener.onDrawAdRenderFailed(errCode, errMsg);
                }
                getAdObjectOrEmpty().destroy();
                break;
            case 9:
                if (interactionListener != null) {
                    try {
                        // Exceptions from the app's close handler are swallowed so that onDestroy
                        // still runs.
                        interactionListener.onDrawAdClose();
                    } catch (final Throwable ignore) {
                        // 外部代码的异常...
                    }
                    onDestroy();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean isValid() {
        // Reads the field once, so the null check and the isValid call see the same controller.
        AdController ad = adObject;
        return ad != null && ad.isValid();
    }

    @Override
    public void enableUserControl(final boolean val) {
        this.userControl = val;
    }

    @Override
    public void onBidResult(final boolean win, @NonNull final BidRecord record)
            throws Throwable {
        return;
    }

    @Override
    public final void isVolumeOn(final boolean on) {
        this.volumeOn = on;
    }

    @Override
    public final void render(@NonNull final Activity activity) {
        // The order is SDK init for the slot, then finishBid(false), then the subclass render.
        if (isValid()) {
            AdLoader.initSdk(getAdObjectOrEmpty().adSlot);
            getAdObjectOrEmpty().finishBid(false);
            renderAd(activity);
        } else {
            // When no controller is bound, this error goes to a throwaway empty placeholder.
            getAdObjectOrEmpty().onError(993003, "广告过期，请重新请求");
        }
    }

    @Override
    public final void onBidFailed(@NonNull final BidFailedReason reason) {
        final AdController adapter = adObject;
        if (adapter != null) {
            adapter.onBidFailed(reason);
        }
    }

    @Override
    public final void onBidSuccess(@NonNull final BidSuccessInfo success) {
        final AdController adapter = adObject;
        if (adapter != null) {
            adapter.onBidSuccess(success);
        }
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public final void setInteractionListener(
            @NonNull final ZJDrawAdInteractionListener iListener) {
        this.interactionListener = iListener;
    }

    @Override
    public final void setVideoListener(
            @NonNull final ZJDrawAdVideoListener vListener) {
        this.videoListener = vListener;
    }

    @Override
    public final int getECPM() {
        // The reported ECPM is the controller's price, or 0 when unbound.
        final AdController ad = adObject;
        if (ad != null) {
            return ad.getPrice();
        }
        return 0;
    }

    @NonNull
    @Override
    public final Map<String, Object> getExtraInfo() {
        // Cached after the first call; if called before bind, the map is built from an empty
        // placeholder and stays cached until onDestroy clears it.
        if (extraInfo == null) {
            extraInfo = AdParamsBuilder.buildParams(getAdObjectOrEmpty());
        }
        return extraInfo;
    }
}
