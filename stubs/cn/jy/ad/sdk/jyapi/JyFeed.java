// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyapi;
import java.util.Map;
import android.graphics.Bitmap;
import java.util.List;
import java.util.ArrayList;
import cn.jy.ad.sdk.jybn.VideoOption;
import android.view.ViewGroup;
import android.view.View;

public interface JyFeed {

    public interface AdInteractionListener {
        default void onAdClicked() { }
        default void onAdShow() { }
    }

    public interface VideoListener {
        default void onVideoStop() { }
        default void onVideoPause() { }
        default void onVideoLoad() { }
        default void onVideoError(int type, String msg) { }
        default void onVideoResume() { }
        default void onVideoStart() { }
        default void onVideoClicked() { }
        default void onVideoComplete() { }
    }

    int getCreativeType();
    String getImageUrl();
    String getVideoUrl();
    cn.jy.ad.sdk.jyinter.NativeADAppMiitInfo getAppMiitInfo();
    String getTitle();

    int getDuration();
    int getEcpm();
    void destroy();
    void reportBiddingSuccess(Map<String,Object> map);
    void reportBiddingFail(Map<String,Object> map);
    boolean isValid();
    int getInteractionType();
    String getAdLogoUrl();
    Bitmap getAdLogo();
    void setVideoListener(cn.jy.ad.sdk.jyapi.JyFeed.AdInteractionListener jyFeedNativeAd);
    View getVideoView();
    String getDesc();
    void setAdInteractionListener(cn.jy.ad.sdk.jyapi.JyFeed.AdInteractionListener jyFeedNativeAd);
    void registerViewForInteraction(ViewGroup container, List<View> clickViews);
    String getButtonText();
    String getIconUrl();
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, android.widget.FrameLayout.LayoutParams logoParams);
    void setVideoOption(VideoOption videoOption);
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews);
    int getHeight();
    List<String> getImageUrls();
    int getWidth();
    int getVideoHeight();
    int getVideoWidth();
    void setDownloadDialogCallBack(cn.jy.ad.sdk.jyapi.JyFeed.AdInteractionListener jyFeedNativeAdWrapper);



}
