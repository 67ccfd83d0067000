// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import android.app.Activity;

public class FeedPortraitVideoView {
    public Object parent;
    public com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener feedPortraitListener;
    public boolean canClickVideo;
    public boolean videoMute;
    public NativeResponse adData;
    public Context context;

    public FeedPortraitVideoView(Context context) {
        this.context = context;
    }
    public Activity activity;

    public FeedPortraitVideoView(Activity activity) {
        this.activity = activity;
    }

    public FeedPortraitVideoView() {
    }

    public void setAdData(NativeResponse nativeResponse) {
        this.adData = nativeResponse;
    }
    public void setVideoMute(boolean enabled) {
        this.videoMute = enabled;
    }
    public void setCanClickVideo(boolean enabled) {
        this.canClickVideo = enabled;
    }
    public void showFeedVideoCover(NativeResponse nativeResponse) { }
    public void setFeedPortraitListener(com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener baiduFeedAd2) {
        this.feedPortraitListener = baiduFeedAd2;
    }
    public void play() { }
    public Object getParent() {
        return parent;
    }
    public Object post(Runnable runnable) { return null; }

    public static class Context {
    }

    public void setUseDownloadFrame(boolean enabled) { }
}
