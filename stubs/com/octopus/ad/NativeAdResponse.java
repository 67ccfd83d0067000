// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import com.octopus.ad.model.ComplianceInfo;
import java.util.ArrayList;
import com.zj.zjsdkplug.internal.view.NativeAdView;
import com.octopus.ad.internal.video.VideoStateListener;
import android.view.View;
import android.app.Activity;
import java.util.List;

public class NativeAdResponse {

    public int getMaterialType() { return 0; }
    public String getImageUrl() { return null; }
    public List<String> getVideoUrls() { return null; }
    public String getAdvertiser() { return null; }
    public String getTitle() { return null; }

    public View getNativeView() { return null; }
    public void destroy() { }
    public boolean hasExpired() { return false; }
    public int getPrice() { return 0; }
    public void setNativeAdEventListener(NativeAdAdapter nativeAdAdapter) { }
    public int getInteractionType() { return 0; }
    public boolean isVideo() { return false; }
    public void setVideoStateListener(VideoStateListener videoStateListener) { }
    public View getVideoView(Activity activity) { return null; }
    public String getButtonText() { return null; }
    public void addShakeView(NativeAdView nativeAdView, int value, int value2) { }
    public String getLogoUrl() { return null; }
    public String getIconUrl() { return null; }
    public String getDescription() { return null; }
    public void bindUnifiedView(NativeAdView nativeAdView, List<View> list, NativeAdAdapter nativeAdAdapter) { }
    public void setAutoFitWidth(boolean enabled) { }
    public ArrayList<String> getImageUrls() { return null; }
    public int getPictureWidth() { return 0; }
    public int getPictureHeight() { return 0; }
    public String getTextLogoUrl() { return null; }
    public ComplianceInfo getComplianceInfo() { return null; }

    public static class NativeAdAdapter {
    }

}
