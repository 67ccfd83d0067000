// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyinter;
import android.content.Context;
import cn.jy.ad.sdk.jycfg.AdCode;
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

    public interface FeedAdLoadListener {
    }

    public interface SplashAdLoadListener {
    }

    public interface NativeExpressAdLoadListener {
    }

    public interface RewardVideoAdLoadListener {
    }

    public interface BannerAdLoadListener {
    }

    void loadInterstitialAd(AdCode p0, InterstitialLoader p1);

    public static class InterstitialLoader {
    }

    JyAdNative createAdNative(Context p0);
}
