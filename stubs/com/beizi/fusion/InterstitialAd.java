// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import android.app.Activity;

public class InterstitialAd {

    public String getCustomExtraJsonData() { return null; }
    public int getECPM() { return 0; }
    public void destroy() { }
    public boolean isLoaded() { return false; }
    public void showAd(Activity p0) { }
    public void setAdVersion(int p0) { }
    public void loadAd() { }
}
