// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core.ad.fullscreenvideo;
import android.app.Activity;

public class IFullScreenVideoAd {

    public Object getData() { return null; }
    public boolean isAdValid() { return false; }
    public void setInteractionListener(FullScreenVideoAdapter fullScreenVideoAdapter) { }
    public void showAd(Activity activity) { }

    public static class FullScreenVideoAdapter {
    }

}
