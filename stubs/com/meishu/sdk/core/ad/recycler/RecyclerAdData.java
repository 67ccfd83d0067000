// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.recycler;
import android.graphics.Bitmap;
import java.util.List;
import com.zj.zjsdkplug.internal.nativead14.FeedAdView;
import android.view.View;
import android.app.Activity;

public class RecyclerAdData {

    public String getAppName() { return null; }
    public String getAppVersion() { return null; }
    public String getPackageName() { return null; }
    public String getDeveloper() { return null; }
    public String getPrivacyAgreement() { return null; }
    public String getAppIntroUrl() { return null; }
    public String getAppSize() { return null; }
    public List getAppPermissionList() { return null; }
    public String getAppPremissionUrl() { return null; }
    public Object getData() { return null; }
    public boolean isNativeExpress() { return false; }
    public boolean isAdValid() { return false; }
    public void destroy() { }
    public View getExpressView() { return null; }
    public int getAdPatternType() { return 0; }
    public String getActionText() { return null; }
    public int getInteractionType() { return 0; }
    public String[] getImgUrls() { return null; }
    public String getIconUrl() { return null; }
    public String getTitle() { return null; }
    public Object getContent() { return null; }
    public String getFromLogo() { return null; }
    public Bitmap getFromLogoBitmap() { return null; }
    public String getFrom() { return null; }
    public void bindAdToView(Activity p0, FeedAdView p1, List<View> p2, FeedAd p3) { }
    public void unmute() { }
    public void mute() { }
    public View getMediaView() { return null; }
    public void setExpressAdInteractionListener(FeedAd p0) { }
    public void render(Activity p0) { }
    public void sendWinNotification(Map<String,Object> p0) { }
    public void sendLossNotification(Map<String,Object> p0) { }
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
    public void setNativeMediaListener(FeedAdWrapper p0) { }
    public String getVideoUrl() { return null; }

    public static class FeedAd {
    }

    public static class Map {
    }

    public static class FeedAdWrapper {
    }

}
