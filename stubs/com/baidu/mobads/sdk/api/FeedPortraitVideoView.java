// Stand-in for the Baidu Mobads ad SDK (not served by any registry): the feed's video view, a plain placeholder with the word "Ad"; it plays nothing.
package com.baidu.mobads.sdk.api;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedPortraitVideoView extends FrameLayout {
    public com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener feedPortraitListener;
    public boolean canClickVideo;
    public boolean videoMute;
    public NativeResponse adData;

    public FeedPortraitVideoView(Context context) {
        super(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
    /**
     * The listener is only stored and never called, while the Baidu SDK's view reports exposure,
     * clicks and playback.
     */
    public void setFeedPortraitListener(com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener baiduFeedAd2) {
        this.feedPortraitListener = baiduFeedAd2;
    }
    public void play() { }

    public boolean useDownloadFrame;

    public void setUseDownloadFrame(boolean enabled) {
        this.useDownloadFrame = enabled;
    }
}
