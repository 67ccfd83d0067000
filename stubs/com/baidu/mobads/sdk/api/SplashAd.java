// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import android.view.ViewGroup;

public class SplashAd {

    public void setAppSid(String message) { }
    public void load() { }
    public String getAdDataForKey(String message) { return null; }
    public String getECPMLevel() { return null; }
    public void destroy() { }
    public boolean isReady() { return false; }
    public void setListener(BaiduSplashAdWrapper baiduSplashAdWrapper) { }
    public void show(ViewGroup container) { }

    public static class BaiduSplashAdWrapper {
    }

}
