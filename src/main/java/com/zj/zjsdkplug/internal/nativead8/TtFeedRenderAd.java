/*
 * Shows one feed ad from the ad network SDK inside a ready-made NativeAdView that this code
 * builds. doShow builds the view with close and complete callbacks, fills in either the first
 * image or the SDK's video view, registers it with the SDK and adds it to the parent. SDK
 * callbacks then report clicks, impressions and video errors to the delegate. For image ads the
 * view's countdown starts on the impression, and for video ads it follows playback start, pause,
 * resume and completion. onDestroy releases both the SDK ad and the view.
 */
package com.zj.zjsdkplug.internal.nativead8;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zj.zjsdkplug.internal.ad.MovieAdBase;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.nativead12.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TtFeedRenderAd extends MovieAdBase implements TTNativeAd.AdInteractionListener, TTFeedAd.VideoAdListener {
    public TTFeedAd feedAd;
    public NativeAdView feedView;
    /**
     * Fixed at construction from the image mode; it decides whether doShow uses an image or a
     * video, and which callbacks drive the countdown.
     */
    public final boolean isVideo;
    public static final String  ERROR_CODE_RENDER = "-7035";

    /**
     * As in the data variant, the slot id comes from the "request_id" extra, and read failures are
     * swallowed.
     */
    public TtFeedRenderAd(TTFeedAd ad) {
        this.feedAd = ad;
        int type = ad.getImageMode();
        // image modes 5, 15 and 166 are video creatives
        this.isVideo = (type == 5)
                || (type == 15)
                || (type == 166);
        try {
            Map<String, Object> map = feedAd.getMediaExtraInfo();
            if (map != null) {
                Object oRequestId = map.get("request_id");
                if (oRequestId != null) {
                    slotId = oRequestId.toString();
                }
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public int getDuration() {
        // Image ads, or an ad that has been destroyed, report 0.
        if (!isVideo || feedAd == null) return 0;
        return feedAd.getVideoDuration();
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) { getDelegate().onClick(); }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) { getDelegate().onClick(); }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        getDelegate().show();
        // Image ads have no playback events, so the impression starts their countdown. Video ads
        // start it in onVideoAdStartPlay.
        if (feedView!=null && !isVideo) {
            feedView.startCountDown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedAd != null) {
            try { feedAd.destroy(); } catch (Throwable ignored) {}
            feedAd = null;
        }
        if (feedView != null) {
            try { feedView.release(); } catch (Throwable ignored) {}
            feedView = null;
        }
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        if (feedView!=null) feedView.stopCountDown();
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        if (feedView!=null) feedView.startCountDown();
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
        if (feedView!=null) feedView.pauseCountDown();
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
        if (feedView!=null) feedView.resumeCountDown();
    }

    @Override
    public void onProgressUpdate(long l, long l1) { }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // Reported as error 993009 with both codes joined by "|"; for example, codes 3 and 7 give
        // "3|7".
        getDelegate().onError(993009, errorCode + "|" + extraCode);
    }

    @Override
    public boolean isAdValid() {
        return feedAd != null;
    }

    @Override
    public AdInfo2 getBidInfo() {
        if (feedAd != null) {
            AdInfo2 adInfo = null;
            try { adInfo = NativeAdConverter.fromTtFeedAd(feedAd); } catch (Throwable ignored) { }
            if (adInfo != null) return adInfo;
        }
        return super.getBidInfo();
    }

    @Override
    public void doShow(@NonNull Activity activity, @NonNull ViewGroup parent) {
        try {
            feedView = new NativeAdView(
                    activity,
                    getDelegate().adSlot,
                    skipTime,
                    null,
                    new Runnable() {@Override public void run() {
                        getDelegate().onClose();
                    }},
                    new Runnable() {@Override public void run() {
                        getDelegate().onComplete();
                   }});
            // interaction type 4: app download
            if (feedAd.getInteractionType() == 4) {
                feedView.setComplianceInfo(new FeedComplianceInfo(feedAd));
                feedAd.setActivityForDownloadApp(activity);
            }
            feedView.setAdInfoIcon(feedAd.getAdLogo(), feedAd.getSource(), 0f);
            if (!isVideo) {
                List<TTImage> imageList = feedAd.getImageList();
                // A missing image list, null first image or empty URL reports 993006 and returns
                // before the view is registered or added.
                if (imageList == null || imageList.isEmpty()) {
                    getDelegate().onError(993006, "getImageList return null, current materialType = " + feedAd.getImageMode());
                    return;
                }
                TTImage ttImage = imageList.get(0);
                String url;
                if (ttImage == null || (url = ttImage.getImageUrl()) == null || TextUtils.isEmpty(url)) {
                    getDelegate().onError(993006, "getImageList return null, current materialType = " + feedAd.getImageMode());
                    return;
                }
                feedView.setMediaView(url);
            } else {
                // The listener is set before fetching the view so playback callbacks drive the
                // countdown.
                feedAd.setVideoAdListener(this);
                View adView = feedAd.getAdView();
                feedView.setMediaView(adView);
            }
            feedView.setTitle(feedAd.getTitle(), feedAd.getDescription());
            // The whole NativeAdView is the container, with no creative views. Only after
            // registration succeeds is the view added to the parent, filling it. Any exception
            // reports 993006 instead.
            feedAd.registerViewForInteraction(feedView, feedView.getClickableViews(), Collections.<View>emptyList(), this);
            parent.addView(feedView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE_RENDER, "registerViewForInteraction error", e);
            getDelegate().onError(993006, "adView is null");
        }
    }
}
