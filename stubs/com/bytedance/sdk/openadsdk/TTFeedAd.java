// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;
import android.graphics.Bitmap;
import com.zj.zjsdkplug.internal.splash8.SplashAdView;
import android.app.Activity;
import android.view.View;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import java.util.List;

public interface TTFeedAd {

    public interface VideoAdListener {
        void onVideoAdComplete(TTFeedAd ad);
        void onVideoLoad(TTFeedAd ad);
        void onVideoAdContinuePlay(TTFeedAd ad);
        void onVideoAdComplete(TTFeedAd ttFeedAd);
        void onAdShow(TTNativeAd ttNativeAd);
        void onVideoError(int code, int extra);
        void onAdClicked(View view, TTNativeAd ad);
        void onVideoLoad(TTFeedAd ttFeedAd);
        void onAdCreativeClick(View view, TTNativeAd ttNativeAd);
        void onVideoError(int errorCode, int extraCode);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onVideoAdPaused(TTFeedAd ad);
        void onVideoAdPaused(TTFeedAd ttFeedAd);
        void onVideoAdStartPlay(TTFeedAd ttFeedAd);
        void onProgressUpdate(long l, long l1);
        void onProgressUpdate(long current, long duration);
        void onVideoAdContinuePlay(TTFeedAd ttFeedAd);
        void onAdClicked(View view, TTNativeAd ttNativeAd);
        void onVideoAdStartPlay(TTFeedAd ad);
        void onAdShow(TTNativeAd ad);
    }

    int getImageMode();
    List<TTImage> getImageList();
    public static class CustomizeVideo {
        public String videoUrl;
        public String getVideoUrl() {
            return videoUrl;
        }
    }

    TTFeedAd.CustomizeVideo getCustomVideo();
    Bitmap getSource();
    String getTitle();

    Map<String,Object> getMediaExtraInfo();
    int getInteractionType();
    void setActivityForDownloadApp(Activity activity);
    void setVideoAdListener(FeedNativeAd feedNativeAd);
    View getAdView();
    void getAdLogo();
    TTImage getIcon();
    String getButtonText();
    String getDescription();
    void destroy();
    void registerViewForInteraction(SplashAdView splashAdView, List<View> list, Object value, ToutiaoFeedAd toutiaoFeedAd);
    int getVideoDuration();
    void uploadDislikeEvent(String message);
    int getAppScore();
    int getAdViewHeight();
    int getAdViewWidth();
    void setDownloadListener(TtFeedDataAd ttFeedDataAd);
    ComplianceInfo getComplianceInfo();
    int getAppSize();

    static class FeedNativeAd {
    }

    static class ToutiaoFeedAd {
    }

    static class TtFeedDataAd {
    }

}
