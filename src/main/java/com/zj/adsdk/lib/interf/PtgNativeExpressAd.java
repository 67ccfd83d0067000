package com.zj.adsdk.lib.interf;
import java.util.List;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.adsdk.lib.model.AdError;
import android.view.View;

public interface PtgNativeExpressAd {

    interface AdInteractionListener {
        boolean isReady();
        void onAdClicked();
        boolean isAdReady();
        void onAdDismiss();
        void onAdShow();
        void onRenderFail(AdError adError);
        void onRenderSuccess(View view);
    }

    NativeAdvertData getAdvertData();
    int getEcpm();
    void setExpressInteractionListener(NativeExpressAdWrapper nativeExpressAdWrapper);
    void render();
    View getExpressAdView();
    void destroy();
    void notifyBidWin(int value, int value2);
    void notifyBidLoss(AdBidLossReason adBidLossReason);
    boolean isSelfRender();
    void setDownloadListener(ExpressAdImpl expressAdImpl);
    void registerAdvertViews(ZJNativeAdContainer zJNativeAdContainer, List<View> list, Object value, Object value2);
    void setVideoAdListener(ExpressAdImpl expressAdImpl);
    View getMediaView();
    void startVideo();
    void pauseVideo();

    static class NativeExpressAdWrapper {
    }

    static class ExpressAdImpl {
    }

}
