/*
 * Wraps one TTFeedAd as a self-rendered ad. renderAd builds a NativeAdView and supplies the media
 * view: the SDK's own view for video, or an ImageView loaded from the first image URL. It then
 * fills the text fields, registers the views with the SDK and reports onViewReady or onError to
 * the AdController from getAdObjectOrEmpty. The SDK later calls back into this object for clicks,
 * shows and video events, which go to the controller or to videoListener. onDestroy destroys the
 * SDK ad and clears the view.
 */
package com.zj.zjsdkplug.internal.nativead8;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.garlaren.dsp.open.IPDGlideHelper;
import com.zj.zjsdkplug.internal.ad.AdDrawBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.nativead15.NativeAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;
import java.util.Map;

public class FeedNativeAd extends AdDrawBase implements TTNativeAd.AdInteractionListener, TTFeedAd.VideoAdListener {

    public TTFeedAd feedAd;
    public NativeAdView adInteractionView;

    public static final String FEED_ERROR_CODE = "-7034";
    public final boolean isVideo;

    //----------------------------------------------------------------------------------------------

    public FeedNativeAd(TTFeedAd ad) {
        this.feedAd = ad;
        int mediaType = ad.getImageMode();
        // Fixed at construction: image modes 5, 15 and 166 take the video path in renderAd, and
        // any other mode takes the image path.
        isVideo = mediaType == 5 || mediaType == 15 || mediaType == 166;// 视频
        try {
            Map<String, Object> mediaExtraInfo = this.feedAd.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                Object request_id = mediaExtraInfo.get("request_id");
                // placementId takes the SDK's request_id when present. A missing map, a missing
                // key or a throw keeps the inherited value.
                if (request_id != null) this.placementId = request_id.toString();
            }
        } catch (Throwable ignored) {}
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public AdInfo2 getBidInfo() {
        if (this.feedAd != null) {
            AdInfo2 adInfo2 = null;
            try {
                // Falls back to the base bid info when the ad is already destroyed, or when the
                // conversion throws or returns null.
                adInfo2 = NativeAdConverter.fromTtFeedAd(this.feedAd);
            } catch (Throwable ignored) {}
            if (adInfo2 != null) return adInfo2;
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        // Becomes false once onDestroy clears feedAd.
        return this.feedAd != null;
    }

    @Override
    public void renderAd(@NonNull Activity activity) {
        try {
            // 交互视图
            this.adInteractionView = new NativeAdView(activity, getAdObjectOrEmpty().adSlot, null, new Runnable() {
                @Override
                public void run() {
                    setAdObject(FeedNativeAd.this).onComplete();
                }
            });

            // 点击区域 + 下载区域
            boolean isDownloadAd = (this.feedAd.getInteractionType() == 4);// 下载类广告
            if (isDownloadAd) {
                // Only ads with interaction type 4 get compliance details on the view and the
                // Activity for the download flow.
                this.adInteractionView.setComplianceInfo(new FeedComplianceInfo(this.feedAd));
                this.feedAd.setActivityForDownloadApp(activity);
            }

            // 媒体视图
            View mediaView;
            if (isVideo) {// 视频
                // The listener is set before the video view is fetched, so the play callbacks
                // below reach this wrapper.
                this.feedAd.setVideoAdListener(this);
                mediaView = this.feedAd.getAdView();
            } else {// 图文
                ImageView imageView = new ImageView(activity);
                List<TTImage> imageList = this.feedAd.getImageList();
                if (imageList == null || imageList.isEmpty()) {
                    // With no usable image, the error is reported and the method returns before
                    // registration, so onViewReady is never sent.
                    getAdObjectOrEmpty().onError(993006, "getImageList return null, current materialType = " + this.feedAd.getImageMode());
                    return;
                }
                TTImage image = imageList.get(0);
                String imageUrl;
                if (image == null || TextUtils.isEmpty(imageUrl = image.getImageUrl())) {
                    getAdObjectOrEmpty().onError(993006, "getImageList return null, current materialType = " + this.feedAd.getImageMode());
                    return;
                }
                IPDGlideHelper.loadImageCenterCrop(imageView.getContext(), imageView, imageUrl);
                mediaView = imageView;
            }

            // 其他字段
            this.adInteractionView.setImageText(this.feedAd.getAdLogo(), this.feedAd.getSource(), 0.0F);
            String icon = null;
            TTImage tmpIcon = this.feedAd.getIcon();
            // A missing or invalid icon leaves icon null.
            if (tmpIcon != null && tmpIcon.isValid()) icon = tmpIcon.getImageUrl();
            String actionText = this.feedAd.getButtonText();
            // A missing button text gets a default chosen by interaction type. Types other than 2,
            // 3, 4 and 5 keep the SDK's empty or null text.
            if (TextUtils.isEmpty(actionText)) {
                switch (this.feedAd.getInteractionType()) {
                    case 4: actionText = "开始下载"; break;
                    case 2://浏览器
                    case 3: actionText = "查看详情"; break;
                    case 5: actionText = "立即拨打"; break;
                }
            }
            this.adInteractionView.addViewContent(mediaView, icon, this.feedAd.getTitle(), this.feedAd.getDescription(), actionText, isVideo, isDownloadAd);

            // 注册交互
            this.feedAd.registerViewForInteraction(this.adInteractionView, this.adInteractionView.getClickableViews(), this.adInteractionView.getCreativeViews(), this);
            getAdObjectOrEmpty().onViewReady(this.adInteractionView);
        } catch (Throwable e) {
            // Any throw, including one caused by a null feedAd after onDestroy, is logged and
            // reported as a 993006 error.
            Logger.errorWithStack(FEED_ERROR_CODE, "registerViewForInteraction error", e);
            getAdObjectOrEmpty().onError(993006, "adView is null");
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Each release is guarded, so a throw from the SDK or from the
        // view still lets the field be nulled.
        super.onDestroy();
        if (this.feedAd != null) {
            try {this.feedAd.destroy();} catch (Throwable ignored) {}
            this.feedAd = null;
        }
        if (this.adInteractionView != null) {
            try {this.adInteractionView.clear();} catch (Throwable ignored) {}
            this.adInteractionView = null;
        }
    }

    public static AdController setAdObject(FeedNativeAd ad) {
        return ad.getAdObjectOrEmpty();
    }

    //----------------------------------------------------------------------------------------------
    // UI 交互
    //----------------------------------------------------------------------------------------------

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // A click is reported as the ad's click, as the other networks' wrappers do.
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        getAdObjectOrEmpty().onClick();
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        getAdObjectOrEmpty().show();
    }

    //----------------------------------------------------------------------------------------------
    // 视频交互
    //----------------------------------------------------------------------------------------------

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        // no op
    }

    @Override
    public void onVideoError(int code, int extra) {
        // The SDK's two codes are joined into the message under the fixed code 993009; for
        // example, code 3 and extra 0 give "3|0".
        if (this.videoListener != null) this.videoListener.onVideoError(993009, code + "|" + extra);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        // Video events are forwarded only while a videoListener is set. On start, the interaction
        // view is also paused after the start is reported.
        if (this.videoListener != null) this.videoListener.onVideoStart();
        // 开始播放
        if (this.adInteractionView != null) this.adInteractionView.pause();
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        if (this.videoListener != null) this.videoListener.onVideoPause();
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        if (this.videoListener != null) this.videoListener.onVideoResume();
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        // no op
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        if (this.videoListener != null) this.videoListener.onVideoComplete();
    }
}
