/*
 * Wraps one loaded TTFeedAd so it can be shown as a splash that fills a container. showIn picks a
 * live Activity, builds a SplashAdView in the given ViewGroup, and binds the compliance text, logo
 * and click target. It then either loads the first image, for image modes, or mounts the SDK's own
 * video view. SDK callbacks arriving through the AdInteractionListener and VideoAdListener
 * interfaces go to the controller from getDelegateOrDefault as show, click, complete or error
 * events. onVideoLoad starts the view's countdown, so it does something only after showIn has set
 * adView; onDestroy releases the SDK ad, the activity reference and the view.
 */
package com.zj.zjsdkplug.internal.nativead8;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.banner.ErrorReporter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToutiaoFeedAd extends SplashAdBase implements TTNativeAd.AdInteractionListener, TTFeedAd.VideoAdListener {
    /**
     * Used as the log tag and as an error prefix; a compliance error message "x" is sent to the
     * controller as "-7033_x".
     */
    public static final String TOUTIAO_CODE = "-7033";
    /**
     * Static accessor used by the Runnable built in showIn; it asks getDelegateOrDefault for the
     * controller each time it runs rather than holding one.
     */
    public static AdController getAdCallback(ToutiaoFeedAd toutiaoSplashAd) {
        return toutiaoSplashAd.getDelegateOrDefault();
    }

    /**
     * A fresh SoftReference to the caller's referent; showIn treats a cleared, finishing or
     * destroyed activity as absent and falls back to the container's context.
     */
    public SoftReference<Activity> activityRef;
    public TTFeedAd feedAd;
    public SplashAdView adView;
    /**
     * A null activityRef leaves the field null, while a non-null one whose referent is already
     * cleared gives a reference to null. The request_id from the SDK's media extra map becomes
     * codeId when present; any exception while reading it is ignored and codeId keeps its prior
     * value.
     */
    public ToutiaoFeedAd(TTFeedAd feedAd, SoftReference<Activity> activityRef) {
        this.feedAd = feedAd;
        if (null != activityRef) {
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        try {
            final Map<String, Object> mediaExtraInfo = this.feedAd.getMediaExtraInfo();
            if (null != mediaExtraInfo) {
                final Object o = mediaExtraInfo.get("request_id");
                if (null != o) {
                    this.codeId = o.toString();
                }
            }
        } catch (Throwable ex) {

        }
    }
    /**
     * Prefers bid data converted from the SDK ad; the base class result is used when feedAd is
     * gone, or the converter throws or returns null.
     */
    @Override
    public AdInfo2 getBidInfo() {
        if (feedAd != null) {
            AdInfo2 bidInfo = null;
            try {
                bidInfo = NativeAdConverter.fromTtFeedAd(feedAd);
            } catch (Throwable th) {
            }
            if (null != bidInfo) {
                return bidInfo;
            }
        }
        return super.getBidInfo();
    }
    /**
     * Both creative and ordinary clicks end in the same onClick on the controller.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        getDelegateOrDefault().onClick();
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        getDelegateOrDefault().show();
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        getDelegateOrDefault().onClick();
    }

    /**
     * feedAd and activityRef are nulled, so isAdValid turns false; exceptions from the SDK destroy
     * or the view release are swallowed so each later step still runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != feedAd) {
            try {
                feedAd.destroy();
            } catch (Throwable e) {
            }
            this.feedAd = null;
        }
        if (null != activityRef) {
            activityRef.clear();
            activityRef = null;
        }
        if (null != adView) {
            try {
                adView.release();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * For video ads the countdown starts here, once the SDK reports the video loaded, instead of
     * in showIn; a false return from startCountDown(true) is reported as an error.
     */
    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
        if (null != adView) {
            if (!adView.startCountDown(true)) {
                getDelegateOrDefault().onError(993006, "intervalometer error");
            }
        }
    }

    /**
     * For example, errorCode 2 and extraCode 5 are reported as "onVideoError:2|5".
     */
    @Override
    public void onVideoError(int errorCode, int extraCode) {
        getDelegateOrDefault().onError(993006, "onVideoError:" + errorCode + "|" + extraCode);
    }

    /**
     * Start, pause, resume and progress events are received but not passed to the controller.
     */
    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onProgressUpdate(long l, long l1) {
    }

    /**
     * The Runnable given to SplashAdView in showIn also calls onComplete on the controller.
     */
    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        getDelegateOrDefault().onComplete();
    }

    /**
     * True from construction with a non-null ad until onDestroy clears feedAd.
     */
    public boolean isAdValid() {
        return null != feedAd;
    }
    /**
     * Any mode outside the three listed counts as image, so mode 3 returns true and mode 15
     * returns false.
     */
    public final boolean isImageMode(TTFeedAd ttFeedAd) {
        final int imageMode = ttFeedAd.getImageMode();
        // 5、15、166 为视频素材
        return imageMode != 5 && imageMode != 15 && imageMode != 166;
    }
    /**
     * Failures are reported to the controller instead of thrown; the bind steps sit inside a catch
     * that logs and reports through ErrorReporter.
     */
    @Override
    public void showIn(ViewGroup viewGroup) {
        if (null == viewGroup) {
            this.getDelegateOrDefault().onError(992011, "容器不能为空");
            return;
        }
        // The stored activity wins if still alive; otherwise the container's context is used when
        // it is an Activity, and a finishing or destroyed one is rejected in either case.
        Activity activity = null;
        if (null != activityRef) {
            activity = activityRef.get();
            if (null != activity) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    activity = null;
                }
            }
        }
        if (null == activity) {
            final Context context = viewGroup.getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    activity = null;
                }
            }
        }
        if (null == activity) {
            this.getDelegateOrDefault().onError(992012, "Activity 为空或 Finished");
            return;
        }
        try {
            // When the interaction type is 4, the activity goes to setActivityForDownloadApp, and
            // the same test is passed as the flag to updateComplianceText.
            if (feedAd.getInteractionType() == 4) {
                feedAd.setActivityForDownloadApp(activity);
            }
            final boolean imageMode = isImageMode(feedAd);
            // adView is stored in the field so onVideoLoad and onDestroy can reach the view built
            // here.
            adView = new SplashAdView(activity, this.getDelegateOrDefault().adSlot, null, imageMode, new Runnable() {
                @Override
                public void run() {
                    getAdCallback(ToutiaoFeedAd.this).onComplete();
                }
            });
            viewGroup.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // A non-null message ends the show before any click target or content is bound.
            final String errMsg = adView.updateComplianceText(feedAd.getButtonText(), feedAd.getInteractionType() == 4, new FeedComplianceInfo(feedAd));
            if (errMsg != null) {
                getDelegateOrDefault().onError(993006, TOUTIAO_CODE + "_" + errMsg);
                return;
            }
            //logo，广告来源
            adView.setImageContent(feedAd.getAdLogo(), feedAd.getSource(), 0f);
            // Only the view's clickHint is registered as clickable; the SDK reports clicks and
            // exposure back to this object as the AdInteractionListener.
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(adView.clickHint);
            feedAd.registerViewForInteraction(adView, clickViews, null, this);
            if (imageMode) {
                // For image ads the countdown starts before the image loads; a return happens only
                // once image loading has been started, and every other path falls through to a
                // single onError with the latest imageErrMsg.
                final boolean countDownStarted = adView.startCountDown(false);
                // This default survives when the first image is null or invalid, since that branch
                // only logs.
                String imageErrMsg = "image is null or invalid";
                if (countDownStarted) {
                    // Only the first image of the list is used.
                    final List<TTImage> imageList = feedAd.getImageList();
                    if (null != imageList && !imageList.isEmpty()) {
                        final TTImage image = imageList.get(0);
                        if (null != image && image.isValid()) {
                            try {
                                final String imageUrl = image.getImageUrl();
                                IPDGlideHelper.loadImageCenterCrop(activity, adView.imageView, imageUrl);
                                return;
                            } catch (Throwable ex) {
                                Logger.errorWithStack(TOUTIAO_CODE, "image.bind error", ex);
                                imageErrMsg = ex.getClass().getSimpleName();
                            }
                        } else {
                            Logger.error("ZjSdk", Logger.formatTag(TOUTIAO_CODE, "image is null or invalid"));
                        }
                    } else {
                        Logger.error("ZjSdk", Logger.formatTag(TOUTIAO_CODE, "getImageList return null or empty"));
                        imageErrMsg = "imageList is null or empty";
                    }
                } else {
                    Logger.error("ZjSdk", Logger.formatTag(TOUTIAO_CODE, "intervalometer error"));
                    imageErrMsg = "intervalometer error";
                }
                Logger.error("ZjSdk", Logger.formatTag(TOUTIAO_CODE, imageErrMsg));
                getDelegateOrDefault().onError(993006, imageErrMsg);
            } else {
                // Registering here lets onVideoLoad start the countdown and lets video completion
                // and errors reach the controller.
                feedAd.setVideoAdListener(this);
                final View feedAdView = feedAd.getAdView();
                if (feedAdView != null) {
                    // Android refuses to add a view that still has a parent, so the SDK view is
                    // first detached from any parent other than the target container.
                    if (feedAdView.getParent() != null && feedAdView.getParent() != adView.getAdContainer()) {
                        try {
                            ((ViewGroup) feedAdView.getParent()).removeView(feedAdView);
                        } catch (Throwable ex) {
                            Logger.logThrowable(ex);
                        }
                    }
                    // Full width, own height, centred in adView's container.
                    final FrameLayout.LayoutParams json = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    json.gravity = Gravity.CENTER;
                    adView.getAdContainer().addView(feedAdView, json);
                } else {
                    Logger.error("ZjSdk", Logger.formatTag(TOUTIAO_CODE, "getVideoView return null"));
                    getDelegateOrDefault().onError(993006, "getVideoView return null");
                }
            }
        } catch (Throwable ex) {
            Logger.errorWithStack(TOUTIAO_CODE, "registerViewForInteraction error", ex);
            ErrorReporter.report(ex, TOUTIAO_CODE + "_", this.getDelegateOrDefault(), 993002);
        }
    }
}
