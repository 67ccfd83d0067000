// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import java.util.HashMap;
import java.util.Map;
import android.view.ViewParent;

public class NativeExpressADView {
    public com.qq.e.ads.nativ.NativeExpressMediaListener mediaListener;
    public Object boundData;
    public DownloadConfirmListener downloadConfirmListener;
    public boolean valid;
    public ViewParent parent;
    public int eCPM;
    public Map<String,Object> extraInfo;

    public Map<String,Object> getExtraInfo() {
        return extraInfo;
    }
    public int getECPM() {
        return eCPM;
    }
    public ViewParent getParent() {
        return parent;
    }
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }
    public Object getBoundData() {
        return boundData;
    }
    public void preloadVideo() { }
    public void render() { }
    public void setMediaListener(com.qq.e.ads.nativ.NativeExpressMediaListener nativeExpressVideoAd) {
        this.mediaListener = nativeExpressVideoAd;
    }
    public static class DownloadConfirmListener {
    }

    public void sendWinNotification(HashMap<String,Object> hashMap) { }
    public void sendLossNotification(Map<String,Object> map) { }
}
