// Stand-in for the Octopus ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.octopus.ad;
import android.app.Activity;

public class InterstitialAd {

    public String getRequestId() { return null; }
    public void setClickBackClose(boolean enabled) { }
    public void loadAd() { }
    public int getPrice() { return 0; }
    public void destroy() { }
    public void sendWinNotice(int value) { }
    public void sendLossNotice(int code, String message, String message2) { }
    public boolean isValid() { return false; }
    public void show(Activity activity) { }
}
