/*
 * Wraps one TTFeedAd for display in a FeedAdView. Both showInContainer and renderAd run
 * bindAdView, which creates the view once and fills it with the image, icon and texts, plus the
 * SDK's media view for video. It then registers the clickable and creative views with the SDK. A
 * null adView signals failure, and both callers then report 993006. Click and show callbacks go to
 * the controller, and onDestroy destroys the ad and releases the view.
 */
package com.zj.zjsdkplug.internal.nativead8;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zj.zjsdkplug.internal.ad.AdNativeExpressBase;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import com.zj.zjsdkplug.internal.util.Logger;

import java.util.List;
import java.util.Map;

public class FeedViewAd extends AdNativeExpressBase implements TTNativeAd.AdInteractionListener {

    public TTFeedAd feedAd;
    public FeedAdView adView;

    public static final String FEED_ERROR_CODE = "-7032";
    public final boolean isVideo;

    //----------------------------------------------------------------------------------------------

    public FeedViewAd(TTFeedAd ad) {
        this.feedAd = ad;
        int mediaType = ad.getImageMode();
        // Image modes 5, 15 and 166 count as video; this flag decides whether the main image or
        // the SDK's media view is bound.
        isVideo = mediaType == 5 || mediaType == 15 || mediaType == 166;// 视频
        try {
            Map<String, Object> mediaExtraInfo = this.feedAd.getMediaExtraInfo();
            if (mediaExtraInfo != null) {
                Object request_id = mediaExtraInfo.get("request_id");
                // A request_id from the SDK's extra info becomes placementId; otherwise the
                // inherited value stays.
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
                // Falls back to the base bid info when feedAd is gone, or when the conversion
                // throws or returns null.
                adInfo2 = NativeAdConverter.fromTtFeedAd(this.feedAd);
            } catch (Throwable ignored) {}
            if (adInfo2 != null) return adInfo2;
        }
        return super.getBidInfo();
    }

    @Override
    public boolean isAdValid() {
        return this.feedAd != null;
    }

    @Override
    public void showInContainer(Activity activity, @NonNull ViewGroup container, @Nullable ViewGroup.LayoutParams params) {
        try {
            bindAdView(activity);
            // Android throws when you add a view that already has a parent. The view is therefore
            // detached from any earlier container before it is added to this one.
            if (this.adView != null && this.adView.getParent() != null) {
                ((ViewGroup) this.adView.getParent()).removeView(this.adView);
            }
            // Without caller params, the ad fills the container's width and wraps its height.
            container.addView(this.adView, (params == null) ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : params);
        } catch (Throwable e) {
            Logger.errorWithStack(FEED_ERROR_CODE, "registerViewForInteraction error", e);
            // Clearing adView here makes the check below report the failure and forces a new view
            // on the next call.
            this.adView = null;
        }
        if (this.adView == null) getAdObjectOrEmpty().onError(993006, "adView is null");
    }

    @Override
    public void renderAd(Activity activity) {
        try {
            bindAdView(activity);
            // onViewReady is sent only when binding produced a view; otherwise the check below
            // reports the error.
            if (this.adView != null) getAdObjectOrEmpty().onViewReady(this.adView);
        } catch (Throwable e) {
            Logger.errorWithStack(FEED_ERROR_CODE, "registerViewForInteraction error", e);
            this.adView = null;
        }
        if (this.adView == null) getAdObjectOrEmpty().onError(993006, "adView is null");
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Each release is guarded, so the field is nulled even if the SDK
        // or the view throws.
        super.onDestroy();
        if (this.feedAd != null) {
            try {this.feedAd.destroy();} catch (Throwable ignored) {}
            this.feedAd = null;
        }
        if (this.adView != null) {
            try {this.adView.release();} catch (Throwable ignored) {}
            this.adView = null;
        }
    }

    public static AdController getAdWrapper(FeedViewAd ad) {
        return ad.getAdObjectOrEmpty();
    }

    private void bindAdView(Activity activity) {
        // Repeat calls reuse the existing view and only rebind the data. The Activity is checked
        // only when a new view must be created.
        if (this.adView == null) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                getAdObjectOrEmpty().onError(992012, "Activity 为空或 Finished");
                return;
            }
            // 交互视图
            try {
                this.adView = new FeedAdView(activity);
                this.adView.setup(getAdObjectOrEmpty().adSlot, isVideo);
            } catch (Throwable e) {
                Logger.errorWithStack(FEED_ERROR_CODE, "createAdView error", e);
                this.adView = null;
                getAdObjectOrEmpty().onError(993006, "adView is null");
                return;
            }
        }
        this.adView.setVisibility(View.VISIBLE);

        // 下载类广告
        boolean isDownloadAd = (this.feedAd.getInteractionType() == 4);
        if (isDownloadAd) {
            this.feedAd.setActivityForDownloadApp(activity);
        }

        // 主图，仅图文素材
        String image = null;
        // The main image is taken only for non-video ads and only when the first image is valid;
        // otherwise image stays null.
        if (!isVideo) {
            List<TTImage> imageList = this.feedAd.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                TTImage tmpImage = imageList.get(0);
                if (tmpImage != null && tmpImage.isValid()) image = tmpImage.getImageUrl();
            }
        }
        // 图标
        String icon = null;
        TTImage tmpIcon = this.feedAd.getIcon();
        if (tmpIcon != null && tmpIcon.isValid()) icon = tmpIcon.getImageUrl();
        // 操作文案
        String actionText = this.feedAd.getButtonText();
        // An empty button text gets a default chosen by interaction type. Types other than 2, 3, 4
        // and 5 keep the SDK's empty or null text.
        if (TextUtils.isEmpty(actionText)) {
            switch (this.feedAd.getInteractionType()) {
                case 4: actionText = "开始下载"; break;
                case 2://浏览器
                case 3: actionText = "查看详情"; break;
                case 5: actionText = "立即拨打"; break;
            }
        }

        // 创建视图
        Pair<List<View>, List<View>> pair = this.adView.bindData(image, icon, this.feedAd.getTitle(), this.feedAd.getDescription(), actionText, new Runnable() {
            @Override
            public void run() {getAdWrapper(FeedViewAd.this).onComplete();}
        });
        // 其他字段
        this.adView.setImageText(this.feedAd.getAdLogo(), this.feedAd.getSource(), 0.0F);

        // 媒体视图
        if (isVideo) {// 视频才有
            View mediaView = this.feedAd.getAdView();
            // Without a media view, the error is reported and adView is cleared before returning,
            // so nothing is registered.
            if (mediaView == null) {
                getAdObjectOrEmpty().onError(993006, "getAdView() return null");
                this.adView = null;
                return;
            }

            // 移除对象视图，准备加入到渲染视图中
            if (mediaView.getParent() != null) {
                try {((ViewGroup) mediaView.getParent()).removeView(mediaView);} catch (Throwable ignored) {}
            }

            // 按配置加入点击视图或创意视图
            if (getAdObjectOrEmpty().adSlot.ext.isClickable()) {
                pair.first.add(mediaView);
            } else {
                pair.second.add(mediaView);
            }

            try {
                FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fp.gravity = Gravity.CENTER;
                mediaView.setLayoutParams(fp);
                this.adView.setMediaView(mediaView);
            } catch (Throwable e) {
                this.adView = null;
            }
        }

        // 注册点击容器
        this.feedAd.registerViewForInteraction(this.adView, pair.first, pair.second, this);
    }

    //----------------------------------------------------------------------------------------------
    // UI 交互
    //----------------------------------------------------------------------------------------------

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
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
}
