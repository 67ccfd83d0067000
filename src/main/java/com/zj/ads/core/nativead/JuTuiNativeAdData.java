package com.zj.ads.core.nativead;
import java.util.List;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.ads.core.modle.AppInformation;
import android.view.View;
import android.app.Activity;

public class JuTuiNativeAdData {

    public int getAdMaterialType() { return 0; }
    public String getSource() { return null; }
    public String getTitle() { return null; }
    public String getImgUrl() { return null; }
    public String getCreativeId() { return null; }
    public void notifyWin(int p0) { }
    public View getShakeView(Context p0) { return null; }
    public int getEcpm() { return 0; }
    public AppInformation getAppInformation() { return null; }
    public String getAppName() { return null; }
    public String getDescription() { return null; }
    public String[] getImgUrls() { return null; }
    public String getLogoUrl() { return null; }
    public boolean isValid() { return false; }
    public void setNativeAdEventListener(JuTuiNativeAdAdapter p0) { }
    public void bindAdToView(Activity p0, ZJNativeAdContainer p1, List<View> p2, Object p3) { }
    public void setVideoListener(JuTuiNativeAdAdapter p0) { }
    public View getAdMediaView() { return null; }
    public void destroy() { }

    public static class Context {
    }

    public static class JuTuiNativeAdAdapter {
    }

    public void notifyLoss(int p0, LOSS_REASON p1, String p2) { }

    public static class LOSS_REASON {
    }

}
