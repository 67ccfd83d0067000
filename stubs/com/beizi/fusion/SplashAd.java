// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;
import android.view.ViewGroup;

public class SplashAd {

    public void setSupportRegionClick(boolean p0) { }
    public void loadAd(int p0, int p1) { }
    public void show(ViewGroup p0) { }
    public int getECPM() { return 0; }
}
