/*
 * Shows one loaded native ad as a feed-style express ad. The constructor records whether the
 * material is a plain image. showInContainer builds or reuses a FeedAdView, fills it with the
 * response's text and images, and mounts a video or HTML media view for those material types. It
 * then registers the clickable views with the response and puts the view into the caller's
 * container. Bid results, validity and eCPM are read from the pot, and onDestroy releases the pot,
 * response and view. The nested listener forwards the pot's click, exposure and no-ad callbacks to
 * the adapter's ad object once handleAd has linked them, and the adapter itself receives video
 * playback events.
 */
package com.zj.zjsdkplug.internal.nativead13;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zk.appsdkdex.ads.WMAdNativePot;
import com.zj.zk.common.nativepot.AdBaseInfo;
import com.zj.zk.common.nativepot.HtmlBean;
import com.zj.zk.common.nativepot.NativeWMResponse;
import com.zj.zk.common.nativepot.WMVideoBean;
import com.zj.zk.common.nativepot.WMVideoListener;
import com.zj.zk.common.nativepot.WMVideoOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NativeAdAdapter extends AdNativeExpressBase implements WMVideoListener {

    /**
     * Log tag passed to Logger for failures raised inside this adapter.
     */
    public static final String TAG = "-7292";

    /**
     * True only when the material type is NORMAL. It is fixed at construction, passed inverted to
     * FeedAdView.setup, and decides whether a cover image URL is looked up.
     */
    public final boolean isNormalMaterial;

    public WMAdNativePot nativePot;

    public NativeWMResponse response;

    /**
     * Created by the first showInContainer call that needs it and reused by later calls. It is set
     * back to null when building or binding fails, so the next call builds a fresh view.
     */
    public FeedAdView adView;

    public NativeAdAdapter(WMAdNativePot potN, NativeWMResponse response) {
        this.nativePot = potN;
        this.response = response;
        // The response's base info is read without a null check, so a null response throws here.
        AdBaseInfo baseInfo = response.getBaseInfo();
        isNormalMaterial = baseInfo.getMaterialType() == AdBaseInfo.MaterialType.NORMAL;
        // If reading the request id throws, placementId keeps whatever value it had before.
        try {
            placementId = potN.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the pot and clearing the fields makes isAdValid return false afterwards, and
        // a repeated call skips the already-cleared parts.
        super.onDestroy();
        if (nativePot != null) {
            try {
                nativePot.destroy();
            } catch (Throwable ignored) {

            }
            nativePot = null;
        }
        response = null;
        if(adView != null){
            try {
                adView.release();
            } catch (Throwable ignored) {
            }
            adView = null;
        }
    }

    @Override
    public void onBidResult(boolean isSuccess, @NonNull BidRecord record) {
        // A win notice is sent only for a successful bid while the pot is still alive; a lost bid
        // sends nothing to the pot.
        if(null != nativePot && isSuccess){
            nativePot.sendWinNotificationWithInfo(null);
        }
    }

    @Override
    public AdInfo2 getBidInfo() {
        return NativeAdConverter.fromNativeWMResponse(response);
    }

    @Override
    public boolean isAdValid() {
        // All three must hold, so the ad is never valid after onDestroy has cleared the pot and
        // response.
        return null != nativePot && nativePot.isReady() && null != response;
    }

    @Override
    public void renderAd(Activity activity) {
        // Display for this adapter goes through showInContainer, so a call to this method only
        // reports an error to the ad object.
        getAdObjectOrEmpty().onError(992018, "方法调用错误，请联系我们");
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        // The Activity is checked only when a view must be created, because reusing an existing
        // view does not need it.
        if(null == adView){
            if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                return;
            }
            try {
                adView = new FeedAdView(activity);
                // The inverted flag is true for VIDEO and HTML material, the cases where a media
                // view is mounted below.
                adView.setup(getAdObjectOrEmpty().adSlot, !isNormalMaterial);
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "createAdView error", e);
                adView = null;
                getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }
        try {
            adView.setVisibility(View.VISIBLE);
            // The container built here is handed to bindToAdContainer together with the caller's
            // container once the view is in place.
            ViewGroup adContainer = response.buildContainer();
            AdBaseInfo baseInfo = response.getBaseInfo();
            String buttonText;
            String coverImgUrl = null;
            // The button label depends on the interaction type: DOWNLOAD gets a download label,
            // and every other type gets a details label.
            if(baseInfo.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD){
                buttonText = "立即下载";
            }else{
                buttonText = "查看详情";
            }
            // A cover image is looked up only for NORMAL material; otherwise it stays null and the
            // media view fills that space. For example, an empty getImageUrl with image URLs
            // ["a","b"] yields "a", and if both are empty the cover stays null.
            if (isNormalMaterial) {
                coverImgUrl = baseInfo.getImageUrl();
                if (TextUtils.isEmpty(coverImgUrl)) {
                    List<String> urls = baseInfo.getImageUrls();
                    if (null != urls && !urls.isEmpty()) {
                        coverImgUrl = urls.get(0);
                    }
                }
            }
            // bindData returns a Pair whose two elements are both treated as collections of views
            // to make clickable. The Runnable reports completion to the ad object when FeedAdView
            // runs it.
            Pair reportClickable =  adView.bindData(coverImgUrl, baseInfo.getIconURL(), baseInfo.getTitle(),baseInfo.getDesc(), buttonText, new Runnable() {
                @Override
                public void run() {
                    getAdObjectOrEmpty().onComplete();
                }
            });
            ArrayList<View> clickableViews = new ArrayList<View>();
            // These are unchecked casts. An element that is not a collection of views throws, and
            // the outer catch then drops adView and reports the error.
            clickableViews.addAll((Collection<View>) reportClickable.first);
            clickableViews.addAll((Collection<View>) reportClickable.second);
            adView.setText(baseInfo.getAdLogoUrl(), "广告");
            // NORMAL adds nothing more. VIDEO and HTML each build a media view, detach it from any
            // old parent, add it to the clickable list and hand it to the view. Any null result or
            // failure reports an error and returns before registration, so the show notice is
            // never sent.
            switch (baseInfo.getMaterialType()) {
                case NORMAL:
                    break;
                case VIDEO:
                    WMVideoOption option = new WMVideoOption();
                    option.setAutoPlay(true);
                    // The video plays muted unless the ad object's isEnabled returns true.
                    option.setSilence(!getAdObjectOrEmpty().isEnabled());
                    // This adapter is passed as the video listener, so playback errors arrive in
                    // onError below.
                    WMVideoBean videoBean = response.buildVideoView(option, this);
                    if (videoBean == null) {
                        getAdObjectOrEmpty().onError(993006, "getVideoView return null");
                        return;
                    }
                    View videoView = videoBean.getVideoView();
                    if (videoView == null) {
                        getAdObjectOrEmpty().onError(993006, "getVideoView return null");
                        return;
                    }
                    // A View can have only one parent, so any existing parent is detached before
                    // the view is handed to setMediaView.
                    if(videoView.getParent() != null){
                        try {
                            ((ViewGroup)videoView.getParent()).removeView(videoView);
                        } catch (Throwable ignored) {
                        }
                    }
                    clickableViews.add(videoView);
                    try {
                        // The media view spans the width, wraps its height and is centred.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        videoView.setLayoutParams(layoutParams);
                        adView.setMediaView(videoView);
                    } catch (Throwable e) {
                        getAdObjectOrEmpty().onError(993006, "addView error_" + e.getClass().getSimpleName());
                        return;
                    }
                    break;
                case HTML:
                    HtmlBean htmlBean = response.buildHtmlView();
                    if (htmlBean == null) {
                        getAdObjectOrEmpty().onError(993006, "intervalometer error");
                        return;
                    }
                    View htmlView = htmlBean.getView();
                    if (htmlView == null) {
                        getAdObjectOrEmpty().onError(993006, "intervalometer error");
                        return;
                    }
                    if(htmlView.getParent() != null){
                        try {
                            ((ViewGroup)htmlView.getParent()).removeView(htmlView);
                        } catch (Throwable ignored) {
                        }
                    }
                    clickableViews.add(htmlView);
                    try {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        htmlView.setLayoutParams(layoutParams);
                        adView.setMediaView(htmlView);
                    } catch (Throwable e) {
                        getAdObjectOrEmpty().onError(993006, "addView error_" + e.getClass().getSimpleName());
                        return;
                    }
                    break;
            }
            // Registration happens after the switch so that the list also holds the media view
            // added there.
            response.registerClickableViews(clickableViews);
            // A reused adView may still sit in an earlier container, and it must be detached
            // before it can be added to this one.
            if(adView.getParent() != null){
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The response is bound only after adView is in the caller's container, and the show
            // notice comes last, once every step has succeeded.
            response.bindToAdContainer(adContainer, container);
            response.notifyAdViewShow();
        } catch (Throwable e) {
            // Any throwable during binding clears adView, and the check below then reports the
            // error. Early returns above have already reported their own errors.
            Logger.errorWithStack(TAG, "notifyAdViewShow error", e);
            adView = null;
        }
        // adView is null here only when the catch ran, so this reports that failure once.
        if(adView == null){
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    /**
     * Returns the pot's eCPM, or 0 when the pot has been destroyed or the call throws.
     */
    public int getEcpm() {
        if(nativePot != null){
            try {
                return nativePot.getECPM();
            } catch (Throwable e) {
                Logger.errorWithStack(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    /**
     * Video start, stop and completion are ignored here; only playback errors are forwarded.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(String msg) {
        // The SDK message is prefixed so a playback failure can be told apart from the other
        // errors that share this code.
        getAdObjectOrEmpty().onError(993006, "onVideoPlayError:"+msg);
    }

    /**
     * Pot callback listener for this adapter. Its adapter field stays null until handleAd runs,
     * and until then click and exposure callbacks are dropped.
     */
    public static final class NativeAdListener2 extends NativeAdLoader.PotListener {

        public NativeAdAdapter adapter;

        public NativeAdListener2(NativeAdLoader loader) {
            super(loader);
        }

        @Override
        public void handleAd(AdWrapper adWrapper) {
            // The wrapper must be a NativeAdAdapter, or this cast throws ClassCastException.
            this.adapter = (NativeAdAdapter) adWrapper;
        }

        @Override
        public void onClick() {
            if (null != adapter) {
                adapter.getAdObjectOrEmpty().onClick();
            }
        }

        @Override
        public void onExposure() {
            if (null != adapter) {
                // An exposure from the pot is reported as a show on the ad object.
                adapter.getAdObjectOrEmpty().show();
            }
        }

        @Override
        public void onNoAd(String error) {
            // While owner is non-null the inherited handling runs. Otherwise a linked adapter gets
            // reportFailure followed by onError, and if neither is set the callback is dropped.
            if (null != owner) {
                super.onNoAd(error);
            } else if(null != adapter){
                adapter.getAdObjectOrEmpty().reportFailure(993001, error);
                adapter.getAdObjectOrEmpty().onError(993001, error);
            }
        }

        /**
         * Download progress callbacks are ignored by this listener.
         */
        @Override
        public void onAdDownloadSuccess() {
        }

        @Override
        public void onAdDownloadFail(String error) {
        }
    }
}
