// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.banner;
import android.view.ViewGroup;
import android.view.View;

public class IBannerAd {

    public Object getData() { return null; }
    public void setInteractionListener(Object value) { }
    public boolean isAdValid() { return false; }
    public void showAd(ViewGroup container) { }
    public View getAdView() { return null; }
}
