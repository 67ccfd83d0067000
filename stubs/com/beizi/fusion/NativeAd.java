// Stand-in for the BeiZi ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.beizi.fusion;

public class NativeAd {

    public void loadAd(int p0, int p1) { }
    public void destroy() { }
    public int getECPM() { return 0; }
}
