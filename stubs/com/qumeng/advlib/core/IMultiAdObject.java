// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;
import android.util.Pair;
import java.util.ArrayList;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import android.view.View;
import android.app.Activity;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import android.os.Bundle;
import java.util.List;

public interface IMultiAdObject {

    public interface ADEventListener {
        AdInfo2 getAdInfo();
        void setBidResult(boolean isWin, BidRecord record);
    }

    public interface MediaStateListener {
        void onStateChange(boolean win, BidRecord record);
    }

    public interface ADStateListener {
        void onVideoReady();
        void onVideoStop();
        void onVideoPause();
        void onAdEvent(int event, Bundle bundle);
        void onAdClick();
        void onVideoCompleted();
        void onAdFailed(String s);
        void onADExposed();
        void onVideoStart();
        void onVideoResume();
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
    void setADStateListener(com.qumeng.advlib.core.IMultiAdObject.ADEventListener activityNativeAd);
    void bindEvent(ViewGroup container, List<View> list, ArrayList<View> arrayList, com.qumeng.advlib.core.IMultiAdObject.ADEventListener activityNativeAd);
    void setOnMediaStateListener(com.qumeng.advlib.core.IMultiAdObject.ADEventListener activityNativeAd);
    View getVideoView(Activity activity);
    String getAppLogoUrl();
    String getDesc();
    void bindView(FrameLayout frameLayout, com.qumeng.advlib.core.IMultiAdObject.ADEventListener qumengDrawAd);
    Pair<Integer,Integer> getMediaSize();
    int getVideoDuration();
    void setDownloadListener(com.qumeng.advlib.core.IMultiAdObject.ADEventListener multiAdNativeAd);
    void showRewardVideo(Activity activity, com.qumeng.advlib.core.AdRequestParam.ADRewardVideoListener qmRewardVideoAdV2);

}
