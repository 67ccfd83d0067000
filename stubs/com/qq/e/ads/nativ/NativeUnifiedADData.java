// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.ArrayList;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.cfg.VideoOption;
import android.widget.ImageView;
import android.view.View;
import android.app.Activity;

public class NativeUnifiedADData {
    public com.qq.e.comm.compliance.DownloadConfirmListener downloadConfirmListener;
    public int appStatus;
    public int videoDuration;
    public int downloadCount;
    public int appScore;
    public int pictureHeight;
    public int pictureWidth;
    public List<String> imgList;
    public com.qq.e.ads.nativ.NativeADEventListener nativeAdEventListener;
    public boolean appAd;
    public String desc;
    public String iconUrl;
    public String cTAText;
    public boolean valid;
    public String buttonText;
    public int eCPM;
    public Map<String,Object> extraInfo;
    public String imgUrl;
    public String title;
    public NativeUnifiedADAppMiitInfo appMiitInfo;
    public int adPatternType;

    public int getAdPatternType() {
        return adPatternType;
    }
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }
    public String getTitle() {
        return title;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public Map<String,Object> getExtraInfo() {
        return extraInfo;
    }
    public int getECPM() {
        return eCPM;
    }
    public String getButtonText() {
        return buttonText;
    }
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }
    public String getCTAText() {
        return cTAText;
    }
    public String getIconUrl() {
        return iconUrl;
    }
    public String getDesc() {
        return desc;
    }
    public boolean isAppAd() {
        return appAd;
    }
    public void setNativeAdEventListener(com.qq.e.ads.nativ.NativeADEventListener nativeDrawAd) {
        this.nativeAdEventListener = nativeDrawAd;
    }
    /**
     * This is empty here, so no picture is loaded into the given views; the real SDK fills them
     * with the ad's images.
     */
    public void bindImageViews(java.util.List<ImageView> arrayList, int value) { }
    public List<String> getImgList() {
        return imgList;
    }
    public int getPictureWidth() {
        return pictureWidth;
    }
    public int getPictureHeight() {
        return pictureHeight;
    }
    public int getAppScore() {
        return appScore;
    }
    public int getDownloadCount() {
        return downloadCount;
    }
    public int getVideoDuration() {
        return videoDuration;
    }
    public void negativeFeedback() { }
    public int getAppStatus() {
        return appStatus;
    }
    public int progress;
    public int getProgress() { return progress; }
    /**
     * This is empty here, so the MediaView stays blank; the real SDK plays the ad's video in it.
     */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, com.qq.e.ads.nativ.NativeADEventListener unifiedNativeAd) { }
    /** Binds the ad to its container: a tap on a click or creative view is a click; being bound is the exposure. */
    public void bindAdToView(android.content.Context context, NativeAdContainer nativeAdContainer, android.widget.FrameLayout.LayoutParams layoutParams,
                             List<View> clickViews, List<View> creativeViews) {
        // The container and layout params go unused here; the real SDK places its ad logo in the
        // container according to them.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAdEventListener != null) {
                    nativeAdEventListener.onADClicked();
                }
            }
        };
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(click);
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                if (v != null) v.setOnClickListener(click);
            }
        }
        // The real SDK reports exposure once the container is shown on screen, not when the ad is
        // bound.
        if (nativeAdEventListener != null) {
            nativeAdEventListener.onADExposed();
        }
    }
    public void setDownloadConfirmListener(com.qq.e.comm.compliance.DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }



    public void sendWinNotification(HashMap<String,Object> hashMap) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
