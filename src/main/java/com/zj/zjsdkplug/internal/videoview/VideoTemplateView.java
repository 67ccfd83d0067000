package com.zj.zjsdkplug.internal.videoview;
import com.qq.e.ads.nativ.MediaView;

public class VideoTemplateView {

    public void startCountDown() { }
    public void release() { }
    public void pauseCountDown() { }
    public void resumeCountDown() { }
    public void stopCountDown() { }
    public void setComplianceInfo(AppMiitInfoWrapper appMiitInfoWrapper) { }
    public void setMediaView(MediaView mediaView) { }
    public void setTitle(String message, String message2) { }
    public Object getClickableViews() { return null; }

    public static class AppMiitInfoWrapper {
    }

}
