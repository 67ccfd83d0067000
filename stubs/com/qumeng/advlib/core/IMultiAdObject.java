// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;
import android.util.Pair;
import java.util.ArrayList;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.view.View;
import android.app.Activity;
import android.os.Bundle;
import java.util.List;

public interface IMultiAdObject {

    /** Shown, tapped or failed to show. */
    interface ADEventListener {
        default void onADExposed() { }
        default void onAdClick() { }
        default void onAdFailed(String s) { }
    }

    /** The ad's other events by code (pause, download dialog shown or dismissed ...). */
    interface ADStateListener {
        default void onAdEvent(int event, Bundle bundle) { }
    }

    /** The ad's video. */
    interface MediaStateListener {
        default void onVideoReady() { }
        default void onVideoStart() { }
        default void onVideoPause() { }
        default void onVideoResume() { }
        default void onVideoStop() { }
        default void onVideoCompleted() { }
    }

    List<String> getImageUrls();
    int getMaterialType();
    String getVideoUrl();
    String getAppName();
    String getTitle();

    void winNotice(int value);
    void lossNotice(int code, String message, String message2);
    int getECPM();
    void destroy();
    boolean isValid();
    void showInteractionAd(Activity activity, com.qumeng.advlib.core.AdRequestParam.ADInteractionListener interactionAdHolderAlt);
    String getAppPackageName();
    AppInformation getAppInformation();
    int getInteractionType();
    String getQMLogo();
    void setADStateListener(ADStateListener listener);
    void bindEvent(ViewGroup container, List<View> clickViews, List<View> creativeViews, ADEventListener listener);
    void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener);
    void setOnMediaStateListener(MediaStateListener listener);
    View getVideoView(android.content.Context context);
    String getAppLogoUrl();
    String getDesc();
    void bindView(ViewGroup container, ADEventListener listener);
    Pair<Integer,Integer> getMediaSize();
    int getVideoDuration();
    void setDownloadListener(IAppDownloadListener listener);
    void showRewardVideo(Activity activity, com.qumeng.advlib.core.AdRequestParam.ADRewardVideoListener qmRewardVideoAdV2);

}
