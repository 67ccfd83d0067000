/*
 * Wraps one feed ad from the ad network SDK and exposes it as a native ad whose layout the host
 * app draws itself. The constructor stores the SDK ad and takes the slot id from its extra info.
 * The getters read title, images, icon, video size and similar fields from that ad, and return
 * empty or zero defaults once it is gone. doRegisterView hands the host's container and click
 * views to the SDK, with this object as the listener. The SDK then calls back here for clicks,
 * impressions, video playback and app-download progress, and those calls are passed on to the
 * delegate or the host's listeners.
 */
package com.zj.zjsdkplug.internal.nativead8;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdDownloadListener;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.adloader2.NativeAdConverter;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TtFeedDataAd extends NativeAdBase implements TTNativeAd.AdInteractionListener, TTFeedAd.VideoAdListener, TTAppDownloadListener {
    /**
     * The wrapped SDK ad, or null after onDestroy; isAdValid and every getter check it before use.
     */
    public TTFeedAd feedAd;
    /**
     * Video view from the SDK, created lazily by createAdView and cached. doRegisterView adds it
     * to the click views.
     */
    public View mediaView;
    public static final String  ERROR_CODE_REGISTER = "-7031";
    /**
     * True while a download is in progress, so onDownloadStarted fires once per run. Every
     * download callback except onIdle resets it to false, so resuming after a pause or failure
     * reports a new start.
     */
    public volatile boolean downloading = false;

    /**
     * The slot id comes from the "request_id" entry of the ad's extra info when present. Any
     * exception while reading it is swallowed, so a bad extra map never fails construction and the
     * base slotId is simply left as it was.
     */
    public TtFeedDataAd(TTFeedAd ad) {
        this.feedAd = ad;
        try {
            Map<String, Object> map = ad.getMediaExtraInfo();
            if (map != null) {
                Object oRequestId = map.get("request_id");
                if (oRequestId != null) {
                    slotId = oRequestId.toString();
                }
            }
        } catch (Throwable ignored) {}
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
    public void onDestroy() {
        super.onDestroy();
        if (feedAd != null) {
            try { feedAd.destroy(); } catch (Throwable ignored) {}
            feedAd = null;
        }
        mediaView = null;
    }

    @Nullable
    @Override
    public View createAdView(@NonNull ViewGroup parent) {
        // image modes 5, 15 and 166 are video creatives
        if (mediaView == null && (feedAd.getImageMode() == 5
                || feedAd.getImageMode() == 15
                || feedAd.getImageMode() == 166)) {
            feedAd.setVideoAdListener(this);
            mediaView = feedAd.getAdView();
        }
        return mediaView;
    }

    @Override
    public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams mediaLp) {
        // Any failure during registration is logged and reported to the delegate as error 993006
        // instead of being thrown to the host.
        try {
            // Download ads need an activity to start the download, and a destroyed activity is
            // skipped.
            if (isAppAd() && !activity.isDestroyed()) {
                feedAd.setActivityForDownloadApp(activity);
            }
            // When not muted, the video view becomes clickable too. A null list is replaced by a
            // new one, while a list passed in by the caller is added to directly.
            if (mediaView != null && !muted) {
                if (clickViews == null) {
                    clickViews = new ArrayList<>();
                }
                clickViews.add(mediaView);
            }
            feedAd.registerViewForInteraction(container, clickViews, creativeViews, this);
        } catch (Throwable e) {
            Logger.errorWithStack(ERROR_CODE_REGISTER, "registerViewForInteraction error", e);
            getDelegate().onError(993006, "registerViewForInteraction error");
        }
    }

    @Override
    public void dislike(@Nullable ZJNativeAd.DislikeEvent event) {
        if (feedAd != null) {
            // Falls back to the fixed "其他" reason when no event or event name is given, so the SDK
            // always receives a non-null reason.
            String reason = "其他";
            if (event != null) {
                String nameEvent = event.getName();
                if (nameEvent != null) {
                    reason = nameEvent;
                }
            }
            feedAd.uploadDislikeEvent(reason);
        }
    }

    @NonNull
    @Override
    public String getActionButtonText() {
        // Uses the SDK's button text when it is not blank. Otherwise a label is chosen by
        // interaction type: 2 or 3 give "查看详情", 4 gives "开始下载" and 5 gives "立即拨打". Any other type,
        // or a missing ad, yields an empty string.
        if (feedAd != null) {
            String text = feedAd.getButtonText();
            if (StringUtils.isNotBlank(text)) {
                return text;
            } else {
                int interactionType = feedAd.getInteractionType();
                if (interactionType == 2 || interactionType == 3) {
                    return "查看详情";
                } else if (interactionType == 4) {
                    return "开始下载";
                } else if (interactionType == 5) {
                    return "立即拨打";
                }
            }
        }
        return "";
    }

    @Override
    public float getAppScore() {
        return feedAd != null ? feedAd.getAppScore() : 0f;
    }

    @NonNull
    @Override
    public String getDownloadCount() {
        // Always empty, since download counts are never read from the SDK ad.
        return "";
    }

    @Nullable
    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        if (feedAd != null) {
            return new FeedComplianceInfo(feedAd);
        }
        return null;
    }

    @NonNull
    @Override
    public String getDesc() {
        String desc = feedAd != null ? feedAd.getDescription() : null;
        return desc != null ? desc : "";
    }

    @NonNull
    @Override
    public String getIconUrl() {
        if (feedAd != null) {
            TTImage iImage = feedAd.getIcon();
            if (iImage != null) {
                String url = iImage.getImageUrl();
                if (url != null) {
                    return url;
                }
            }
        }
        return "";
    }

    @Override
    public int getImageHeight() {
        // Size is taken from the first image only; a missing list, empty list or null first entry
        // gives 0. getImageWidth works the same way.
        if (feedAd != null) {
            List<TTImage> imageList = feedAd.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                TTImage image = imageList.get(0);
                if (image != null) return image.getHeight();
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public List<String> getImageList() {
        // Only non-null images whose isValid is true are kept, in SDK order. A valid image with a
        // null URL is kept as "", so the list length matches the number of valid images.
        List<String> imageList = new LinkedList<>();
        if (feedAd != null) {
            List<TTImage> ttImages = feedAd.getImageList();
            if (ttImages != null && !ttImages.isEmpty()) {
                for (TTImage image : ttImages) {
                    if (image != null && image.isValid()) {
                        String url = image.getImageUrl();
                        if (url == null) url = "";
                        imageList.add(url);
                    }
                }
            }
        }
        return imageList;
    }

    @NonNull
    @Override
    public String getImageUrl() {
        // Returns the first image's URL even if other images exist. It does not check isValid,
        // unlike getImageList.
        if (feedAd != null) {
            List<TTImage> ttImages = feedAd.getImageList();
            if (ttImages != null && !ttImages.isEmpty()) {
                TTImage image = ttImages.get(0);
                if (image != null) {
                    String url = image.getImageUrl();
                    if (url != null) return url;
                }
            }
        }
        return "";
    }

    @Override
    public int getImageWidth() {
        if (feedAd != null) {
            List<TTImage> imageList = feedAd.getImageList();
            if (imageList != null && !imageList.isEmpty()) {
                TTImage image = imageList.get(0);
                if (image != null) return image.getWidth();
            }
        }
        return 0;
    }

    @Override
    public int getMaterialType() {
        // Example: image mode 4 gives 3, mode 16 gives 2 and mode 166 gives 1. Any mode not listed
        // leaves the default 0.
        int materialType = 0;
        if (feedAd != null) {
            // maps the feed image mode to the material type
            switch (feedAd.getImageMode()) {
                case 2:
                case 3:
                case 16:
                    materialType = 2;
                    break;
                case 4:
                    materialType = 3;
                    break;
                case 5:
                case 15:
                case 166:
                    materialType = 1;
                    break;
            }
        }
        return materialType;
    }

    @NonNull
    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        // Built from the SDK's source name and logo. If building it throws, an empty SourceInfo is
        // returned instead, so callers never get null.
        if (feedAd != null) {
            ZJNativeAd.SourceInfo sourceInfo = null;
            try {
                sourceInfo = new ZJNativeAd.SourceInfo(feedAd.getSource(), "", "", feedAd.getAdLogo());
            } catch (Throwable ignored) {}
            if (sourceInfo != null) {
                return sourceInfo;
            }
        }
        return new ZJNativeAd.SourceInfo();
    }

    @NonNull
    @Override
    public String getTitle() {
        String title = feedAd != null ? feedAd.getTitle() : null;
        return title != null ? title : "";
    }

    @Override
    public int getVideoDuration() {
        return feedAd != null ? feedAd.getVideoDuration() : 0;
    }

    @Override
    public int getVideoHeight() {
        // Video dimensions are the SDK ad view's dimensions, not the video's own size.
        // getVideoWidth works the same way.
        return feedAd != null ? feedAd.getAdViewHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return feedAd != null ? feedAd.getAdViewWidth() : 0;
    }

    @Override
    public boolean isAppAd() {
        // interaction type 4: app download
        return feedAd != null && feedAd.getInteractionType() == 4;
    }

    @Override
    public void onProgressUpdate(long l, long l1) { }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        // A click is reported as the ad's click, as the rendered variant and the other networks do.
        getDelegate().onClick();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        // Clicks on creative views are reported the same way as ordinary clicks.
        getDelegate().onClick();
    }

    /**
     * The SDK's impression callback is forwarded as the delegate's show event.
     */
    @Override
    public void onAdShow(TTNativeAd ttNativeAd) { getDelegate().show(); }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (downloadListener != null) {
            if (!downloading) {
                downloadListener.onDownloadStarted();
                downloading = true;
            }
            // Percent from the byte counts; for example, 512 of 2048 bytes gives 25. A total of 0
            // or less reports 0, which avoids dividing by zero.
            downloadListener.onProgressUpdate(totalBytes > 0 ? (int) (currBytes * 100L / totalBytes) : 0);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        downloading = false;
        if (downloadListener != null) {
            downloadListener.onDownloadPaused(totalBytes > 0 ? (int) (currBytes * 100L / totalBytes) : 0);
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        downloading = false;
        if (downloadListener != null) {
            downloadListener.onDownloadFailed();
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        downloading = false;
        if (downloadListener != null) {
            downloadListener.onDownloadFinished();
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        downloading = false;
        if (downloadListener != null) {
            downloadListener.onInstalled();
        }
    }

    @Override
    public void onIdle() {
        if (downloadListener != null) {
            downloadListener.onIdle();
        }
    }

    @Override
    public void setDownloadListener(@NonNull ZJNativeAdDownloadListener listener) {
        // The listener is stored before this object is registered with the SDK, so the first
        // download callback already finds it. Download events are not registered until this is
        // called.
        this.downloadListener = listener;
        if (feedAd != null) {
            feedAd.setDownloadListener(this);
        }
    }

    @Override
    public void onVideoLoad(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoReady();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (videoListener != null) {
            videoListener.onVideoError(errorCode, "视频播放出错", String.valueOf(extraCode));
        }
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoResume();
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }
}
