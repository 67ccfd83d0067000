// Stand-in for the JY ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package cn.jy.ad.sdk.jyinter;
import cn.jy.ad.sdk.jyapi.JyNativeExpress;
import cn.jy.ad.sdk.jyapi.JyBanner;
import java.util.List;
import cn.jy.ad.sdk.jyapi.JyFeed;
import cn.jy.ad.sdk.jyapi.JySplash;
import cn.jy.ad.sdk.jyapi.JyRewardVideo;
import android.content.Context;
import cn.jy.ad.sdk.jycfg.AdCode;
import cn.jy.ad.sdk.jyapi.JyInterstitial;
import cn.jy.ad.sdk.jyapi.JyFullScreenVideo;

public interface JyAdNative {

    public interface FullScreenVideoAdLoadListener {
        default void onFullScreenVideoAdLoad(JyFullScreenVideo video) { }
        default void onError(int code, String message) { }
    }

    public interface InterstitialAdLoadListener {
        default void onInterstitialAdLoad(JyInterstitial interstitialAd) { }
        default void onError(int code, String msg) { }
    }

    public interface FeedAdLoadListener {
        default void onFeedAdLoad(List<JyFeed> feedList) { }
        default void onError(int code, String msg) { }
    }

    public interface SplashAdLoadListener {
        default void onSplashAdLoad(JySplash splashAd) { }
        default void onError(int code, String msg) { }
    }

    public interface NativeExpressAdLoadListener {
        default void onNativeExpressAdLoad(List<JyNativeExpress> loadedAds) { }
        default void onError(int code, String error) { }
    }

    public interface RewardVideoAdLoadListener {
        default void onRewardVideoAdLoad(JyRewardVideo ad) { }
        default void onError(int code, String msg) { }
    }

    public interface BannerAdLoadListener {
        default void onBannerAdLoad(JyBanner banner) { }
        default void onError(int code, String msg) { }
    }

    void loadInterstitialAd(AdCode p0, cn.jy.ad.sdk.jyinter.JyAdNative.InterstitialAdLoadListener p1);
    void loadFullScreenVideoAd(AdCode adCode, FullScreenVideoAdLoadListener listener);

    JyAdNative createAdNative(Context p0);

    void loadFeedAd(AdCode adCode, cn.jy.ad.sdk.jyinter.JyAdNative.FeedAdLoadListener jyFeedAdLoader);
    String getSdkVersion();
    void loadNativeExpressAd(AdCode adCode, cn.jy.ad.sdk.jyinter.JyAdNative.NativeExpressAdLoadListener nativeExpressLoader);

    void loadSplashAd(AdCode adCode, cn.jy.ad.sdk.jyinter.JyAdNative.SplashAdLoadListener splashLoader);
    void loadRewardVideoAd(AdCode adCode, cn.jy.ad.sdk.jyinter.JyAdNative.RewardVideoAdLoadListener jyRewardVideoLoader);
    void loadBannerAd(AdCode adCode, cn.jy.ad.sdk.jyinter.JyAdNative.BannerAdLoadListener bannerAdLoader);

}
