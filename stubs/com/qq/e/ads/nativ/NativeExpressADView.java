// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import java.util.Map;
import android.view.ViewParent;

public class NativeExpressADView {

    public Map<String,Object> getExtraInfo() { return null; }
    public int getECPM() { return 0; }
    public ViewParent getParent() { return null; }
    public void destroy() { }
    public boolean isValid() { return false; }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) { }
    public Object getBoundData() { return null; }
    public void preloadVideo() { }
    public void render() { }
    public void setMediaListener(NativeExpressVideoAd nativeExpressVideoAd) { }

    public static class DownloadConfirmListener {
    }

    public static class NativeExpressVideoAd {
    }

}
