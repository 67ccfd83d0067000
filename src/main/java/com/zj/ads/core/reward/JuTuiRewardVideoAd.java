package com.zj.ads.core.reward;
import android.app.Activity;

public class JuTuiRewardVideoAd {
    public boolean valid;

    public void loadAd() { }
    public void destroy() { }
    public boolean isValid() {
        return valid;
    }
    public void show(Activity activity) { }
}
