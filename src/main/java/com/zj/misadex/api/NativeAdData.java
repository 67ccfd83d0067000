/*
 * One loaded native ad. For a self-rendered ad, the host lays out the title, description,
 * call-to-action text, icon and images, then calls bindViewForInteraction so its views report
 * clicks and exposure. An express ad instead supplies a finished view from getFeedView, and its
 * events go to the listener set with setNativeAdEventListener. isExpressAd says which path
 * applies.
 */
package com.zj.misadex.api;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import android.view.ViewGroup;
import android.view.View;
import java.util.List;

public interface NativeAdData {

    interface NativeAdMediaListener {
    }

    AdAppInfo getAdAppInfo();
    int getAdPatternType();
    List<AFImage> getImageList();
    String getTitle();

    String getCTAText();
    String getDesc();
    String getIconUrl();
    android.graphics.Bitmap getAdLogoBitmap();
    int getVideoDuration();
    int getVideoHeight();
    int getVideoWidth();
    int getAdInteractiveType();
    boolean isExpressAd();
    void bindViewForInteraction(ZJNativeAdContainer container, List<View> clickViews, NativeAdEventListener listener);
    void destroy();
    void bindMediaView(ViewGroup container, NativeAdMediaListener listener);
    void setNativeAdEventListener(NativeAdAllEventListener listener);
    View getFeedView();




}
