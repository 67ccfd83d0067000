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
    public DownloadConfirmListener downloadConfirmListener;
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
    public void bindImageViews(ArrayList<ImageView> arrayList, int value) { }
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
    public void getProgress() { }
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, com.qq.e.ads.nativ.NativeADEventListener unifiedNativeAd) { }
    public void bindAdToView(Activity activity, NativeAdContainer nativeAdContainer, LayoutParams layoutParams, List<View> list, Object value) { }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    public static class LayoutParams {
    }

    public static class DownloadConfirmListener {
    }

    public void sendWinNotification(HashMap<String,Object> hashMap) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
