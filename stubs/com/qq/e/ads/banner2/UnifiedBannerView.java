// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.banner2;
import java.util.Map;
import android.view.ViewParent;

public class UnifiedBannerView {

    public void setRefresh(int value) { }
    public void setDownloadConfirmListener(DownloadConfirmListener downloadConfirmListener) { }
    public void loadAD() { }
    public Map<String,Object> getExtraInfo() { return null; }
    public int getECPM() { return 0; }
    public ViewParent getParent() { return null; }
    public void destroy() { }
    public boolean isValid() { return false; }

    public static class DownloadConfirmListener {
    }

}
