// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    public Context context;
    public String message;
    public RequestParameters requestParameters;
    public SplashInteractionListener baiduSplashLoader;

    public SplashAd(Context context, String message, RequestParameters requestParameters, SplashInteractionListener baiduSplashLoader) {
        this.context = context;
        this.message = message;
        this.requestParameters = requestParameters;
        this.baiduSplashLoader = baiduSplashLoader;
    }

    public SplashAd() {
    }
    public com.baidu.mobads.sdk.api.SplashInteractionListener listener;
    public boolean ready;
    public String eCPMLevel;
    public String appSid;

    public void setAppSid(String message) {
        this.appSid = message;
    }
    public void load() { }
    public String getAdDataForKey(String message) { return null; }
    public String getECPMLevel() {
        return eCPMLevel;
    }
    public void destroy() { }
    public boolean isReady() {
        return ready;
    }
    public void setListener(com.baidu.mobads.sdk.api.SplashInteractionListener baiduSplashAdWrapper) {
        this.listener = baiduSplashAdWrapper;
    }
    public void show(ViewGroup container) { }


}
