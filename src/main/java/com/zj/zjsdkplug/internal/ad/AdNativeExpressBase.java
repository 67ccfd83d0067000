/*
 * Adapts a bound AdController to the native express ad API, in the same shape as the draw-ad base.
 * It holds one interaction listener, forwards bid outcomes and price to the controller, and maps
 * controller event codes to listener calls. render and showAd share a gate: the controller must be
 * valid, then the SDK is initialized for its slot and bidding is closed before the subclass's
 * renderAd or showInContainer runs; an invalid ad reports an expiry error. setPlacementId must
 * come before bind for the id to reach the controller's request record. destroy and onDestroy
 * clear only this wrapper's references and cached extra info.
 */
package com.zj.zjsdkplug.internal.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;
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

public   abstract   class   AdNativeExpressBase   extends   ZJNativeExpressAd   implements   AdWrapper   {

    public  ZJNativeExpressAdInteractionListener   interactionListener;
    public  AdController   adObject;
    /**
     * Built on first getExtraInfo call and cleared by onDestroy.
     */
    public HashMap<String, Object> extraInfo;

    public String placementId;

    @Override
    @CallSuper   public   void   onDestroy()   {
        this.adObject   =   null;
        this.interactionListener   =   null;
        if (extraInfo != null) {
            extraInfo.clear();
            extraInfo = null;
        }
    }

    public   abstract   void   renderAd(Activity   activity);

    public final void setPlacementId(final String pId) {
        this.placementId = pId;
    }

    @Override
    public   final   void   bind(AdController   adObject)   {
        this.adObject   =   adObject;
        // With a non-blank placement id this dereferences the bound controller, so the id is
        // copied into its request info only when that info exists.
        if (StringUtils.isNotBlank(this.placementId)) {
            AdReportData.RequestInfo   entry   =   this.adObject.request;
            if   (entry   !=   null)   {
                entry.slotId = this.placementId;
            }
        }
    }

    @NonNull
    @Override
    public AdInfo2 getBidInfo() {
        return new AdInfo2(null, null, 1, null);
    }

    public   final   AdController   getAdObjectOrEmpty()   {
        if   (adObject   ==   null)   {
            return   new   EmptyAdController();
        }
        return   adObject;
    }

    @Override
    public   final   void   setInteractionListener(ZJNativeExpressAdInteractionListener   iListener)   {
        this.interactionListener   =   iListener;
    }

    @Override
    public   final   void   onEvent(int   eventType,   int   errCode,   String   errMsg,   Object   o)   {
        // Code 3 is render success when the payload is a View and show error 993006 otherwise; 5
        // is click; 4 is show; 2 is show error; 9 is close. Codes 2 and 9 also destroy the
        // controller whether or not a listener is set.
        switch   (eventType)   {
            case   3:
                if   (interactionListener   !=   null)   {
                    if   (o   instanceof   View)   {
                        interactionListener.onNativeExpressAdRenderSuccess((View)   o);
                    }   else   {
                        // For an Integer payload the message reads "Class <Integer> cannot be cast
                        // to class View".
                        String   msg   =   "Class <"   +   o.getClass().getSimpleName()   +   "> cannot be cast to class View";
                        interactionListener.onNativeExpressAdShowError(993006,   msg);
                    }
                }
                break;
            case   5:
                if   (interactionListener   !=   null)   {
                    interactionListener.onNativeExpressAdClick();
                }
                break;
            case   4:
                if   (interactionListener   !=   null)   {
                    interactionListener.onNativeExpressAdShow();
                }
                break;
            case   2:
                if   (interactionListener   !=   null)   {
                    interactionListener.onNativeExpressAdShowError(errCode,   errMsg);
                }
                getAdObjectOrEmpty().destroy();
                break;
            case   9:
                if   (interactionListener   !=   null)   {
                    interactionListener.onNativeExpressAdClose();
                }
                getAdObjectOrEmpty().destroy();
                break;
            default:
                break;
        }
    }

    @Override
    public   final   boolean   isValid()   {
        AdController   ad   =   adObject;
        return ad != null && ad.isValid();
    }

    @Override
    public void onBidResult(boolean  win,   @NonNull   BidRecord   record)   throws   Throwable   {
    }

    @Override
    public   final   void   showAd(@NonNull  final   Activity   activity,   @NonNull  final   ViewGroup   container)   {
        // Passing null layout params leaves the layout choice to the subclass's showInContainer.
        showAd(activity,   container,   null);
    }

    @Override
    public   final   void   showAd(@NonNull   Activity   activity,   @NonNull   ViewGroup   container,   @Nullable
        ViewGroup.LayoutParams layoutParams) {
        // Same gate as render: validity check, SDK init for the slot, finishBid(false), and only
        // then the subclass display.
        if   (isValid())   {
            AdLoader.initSdk(getAdObjectOrEmpty().adSlot);
            getAdObjectOrEmpty().finishBid(false);
            showInContainer(activity,   container,   layoutParams);
        }   else   {
            getAdObjectOrEmpty().onError(993003,   "广告过期，请重新请求");
        }
    }

    /**
     * Reached only through showAd, after the validity check, SDK init and bid closing.
     */
    public   abstract   void   showInContainer(final   Activity   activity,   @NonNull   ViewGroup   container,
        @Nullable   ViewGroup.LayoutParams layoutParams);

    @Override
    public   final   void   onBidFailed(@NonNull   final   BidFailedReason   reason)   {
        final   AdController   adapter   =   this.adObject;
        if   (adapter   !=   null   )   {
            adapter.onBidFailed(reason);
        }
    }

    @Override
    public   final   void   onBidSuccess(@NonNull   final   BidSuccessInfo   success)   {
        final   AdController   adapter   =   this.adObject;
        if   (adapter   !=   null   )   {
            adapter.onBidSuccess(success);
        }
    }

    @Override
    public   final   void   destroy()   {
        // Clears this wrapper's references only; the controller itself is not destroyed here.
        onDestroy();
    }

    @Override
    public   final   void   render(@NonNull   final   Activity   activity)   {
        if   (isValid())   {
            AdLoader.initSdk(getAdObjectOrEmpty().adSlot);
            getAdObjectOrEmpty().finishBid(false);
            renderAd(activity);
        }   else   {
            // When no controller is bound, this error goes to a throwaway empty placeholder.
            getAdObjectOrEmpty().onError(993003,     "广告过期，请重新请求");
        }
    }

    @Override
    public   int   getAdType()   {
        return   0;
    }

    @Override
    public   final   int   getECPM()   {
        // The reported ECPM is the controller's price, or 0 when unbound.
        final   AdController   ad   =   adObject;
        if   (ad   !=   null)   {
            return   ad.getPrice();
        }
        return   0;
    }

    @NonNull
    @Override
    public   final   Map<String,   Object>   getExtraInfo()   {
        // Cached after the first call; if called before bind, the map is built from an empty
        // placeholder and stays cached until onDestroy clears it.
        if   (extraInfo   ==   null)   {
            extraInfo   =   AdParamsBuilder.buildParams(getAdObjectOrEmpty());
        }
        return   extraInfo;
    }
}
