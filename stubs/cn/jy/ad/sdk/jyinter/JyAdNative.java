// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyinter;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

public interface JyAdNative {

    public interface FullScreenVideoAdLoadListener {
        void onFullScreenVideoAdLoad(JyFullScreenVideo video);
        void onError(int code, String message);
    }

    public interface InterstitialAdLoadListener {
        void onInterstitialAdLoad(JyInterstitial interstitialAd);
        void onError(int code, String msg);
    }
}
