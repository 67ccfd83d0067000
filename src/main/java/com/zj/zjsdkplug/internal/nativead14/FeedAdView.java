package com.zj.zjsdkplug.internal.nativead14;
import java.util.List;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.nativ.MediaView;
import android.view.ViewGroup;
import android.view.View;
import android.util.Pair;
import android.app.Activity;

public class FeedAdView {
    public Activity activity;

    public FeedAdView(Activity activity) {
        this.activity = activity;
    }

    public FeedAdView() {
    }

    public void release() { }
    public void setup(AdUnit adUnit, boolean enabled) { }
    public void setVisibility(int value) { }
    public Pair bindData(String message, String message2, String message3, String message4, String message5, Runnable runnable, ViewGroup container, Object value) { return null; }
    public void setAdLogo(String message, String message2) { }
    public void setMediaView(View view) { }
    public Pair<List<View>, List<View>> bindData(String message, String message2, String message3, Object value, String message4, Runnable runnable) { return null; }
    public void setSource(String message, Bitmap bitmap, String message2, float number) { }
    public Pair<List<View>, List<View>> bindViews(String message, String message2, String message3, String message4, String message5, Runnable runnable) { return null; }
    public ViewGroup getMediaContainer() { return null; }
    public void setLogo(Bitmap bitmap, String message, float number) { }
    public void init(AdUnit adUnit, boolean enabled) { }
    public Pair<List<View>, List<View>> bind(String message, String message2, String message3, String message4, String message5, Runnable runnable) { return null; }
    public void setLogo(String message, String message2) { }
    public void destroy() { }
    public void bind(AdUnit adUnit, boolean enabled) { }
    public Pair<List<View>, List<View>> buildViews(String message, String message2, String message3, String message4, String message5, Runnable runnable, NativeAdContainer nativeAdContainer, MediaView mediaView) { return null; }
    public Object bindContent(String message, TTImage tTImage, String message2, String message3, String message4, Runnable runnable) { return null; }
    public Object bindSourceInfo(String message, String message2) { return null; }
    public void setAdLogo(String message, Bitmap bitmap, Object value, float number) { }
    public void setAdSourceInfo(String message, String message2) { }
    public void setAdLogo(int code, String message, float number) { }
}
