// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import java.util.Map;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.app.Activity;
import android.view.View;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import java.util.List;

public interface TTFeedAd extends TTNativeAd {

    /**
     * Every callback is an empty default, so a listener need override none of them, unlike the
     * SDK, where these video callbacks are declared for the host to implement.
     */
    public interface VideoAdListener {
        default void onVideoAdComplete(TTFeedAd ad) { }
        default void onVideoLoad(TTFeedAd ad) { }
        default void onVideoAdContinuePlay(TTFeedAd ad) { }
        default void onAdShow(TTNativeAd ttNativeAd) { }
        default void onVideoError(int code, int extra) { }
        default void onAdClicked(View view, TTNativeAd ad) { }
        default void onAdCreativeClick(View view, TTNativeAd ttNativeAd) { }
        default void onVideoAdPaused(TTFeedAd ad) { }
        default void onVideoAdStartPlay(TTFeedAd ttFeedAd) { }
        default void onProgressUpdate(long l, long l1) { }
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
    String getSource();
    String getTitle();

    Map<String,Object> getMediaExtraInfo();
    int getInteractionType();
    void setActivityForDownloadApp(Activity activity);
    void setVideoAdListener(TTFeedAd.VideoAdListener listener);
    View getAdView();
    Bitmap getAdLogo();
    TTImage getIcon();
    String getButtonText();
    String getDescription();
    void destroy();
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeAd.AdInteractionListener listener);
    int getVideoDuration();
    void uploadDislikeEvent(String message);
    int getAppScore();
    int getAdViewHeight();
    int getAdViewWidth();
    void setDownloadListener(TTAppDownloadListener listener);
    ComplianceInfo getComplianceInfo();
    int getAppSize();

}
