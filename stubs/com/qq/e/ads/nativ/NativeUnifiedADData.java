// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import java.util.Map;
import java.util.List;
import java.util.ArrayList;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.cfg.VideoOption;
import android.widget.ImageView;
import android.view.View;
import android.app.Activity;

public class NativeUnifiedADData {

    public int getAdPatternType() { return 0; }
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return null; }
    public String getTitle() { return null; }
    public String getImgUrl() { return null; }

    public Map<String,Object> getExtraInfo() { return null; }
    public int getECPM() { return 0; }
    public String getButtonText() { return null; }
    public void destroy() { }
    public boolean isValid() { return false; }
    public String getCTAText() { return null; }
    public String getIconUrl() { return null; }
    public String getDesc() { return null; }
    public boolean isAppAd() { return false; }
    public void setNativeAdEventListener(NativeDrawAd nativeDrawAd) { }
    public void bindImageViews(ArrayList<ImageView> arrayList, int value) { }
    public List<String> getImgList() { return null; }
    public int getPictureWidth() { return 0; }
    public int getPictureHeight() { return 0; }
    public int getAppScore() { return 0; }
    public int getDownloadCount() { return 0; }
    public int getVideoDuration() { return 0; }
    public void negativeFeedback() { }
    public int getAppStatus() { return 0; }
    public void getProgress() { }
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, UnifiedNativeAd unifiedNativeAd) { }
    public void bindAdToView(Activity activity, NativeAdContainer nativeAdContainer, LayoutParams layoutParams, List<View> list, Object value) { }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) { }

    public static class NativeDrawAd {
    }

    public static class UnifiedNativeAd {
    }

    public static class LayoutParams {
    }

    public static class DownloadConfirmListener {
    }

}
