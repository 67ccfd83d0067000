// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp.api;
import com.garlaren.dsp.request.DspSplashAdRequest;
import com.garlaren.dsp.request.DspRewardVideoAdRequest;
import com.garlaren.dsp.request.DspNativeExpressAdRequest;
import com.garlaren.dsp.request.DspNativeAdRequest;
import com.garlaren.dsp.request.DspInterstitialAdRequest;
import com.garlaren.dsp.request.DspDrawAdRequest;
import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.ad.DspDrawAd;
import java.util.List;
import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.ad.DspInterstitialAd;

public interface DspLoadManager {

    public interface SplashAdListener {
        default void onLoadError(int code, String msg) { }
        default void onSplashAdLoad( DspSplashAd splashAd) { }
    }

    public interface BannerAdListener {
        default void onBannerAdLoad( List<DspBannerAd> ads) { }
        default void onLoadError(int errorCode, String message) { }
    }

    public interface RewardVideoAdListener {
        default void onLoadError(int i, String str) { }
        default void onRewardVideoAdLoad( DspRewardVideoAd dspRewardVideoAd) { }
    }

    public interface NativeAdListener {
        default void onLoadError(int errCode, String errorMsg) { }
        default void onNativeAdLoad( List<DspNativeAd> adDataList) { }
    }

    public interface NativeExpressAdListener {
        default void onNativeExpressAdLoad( List<DspNativeExpressAd> list) { }
        default void onLoadError(int code, String message) { }
    }

    public interface DrawAdListener {
        default void onDrawAdLoad( List<DspDrawAd> dspDrawAds) { }
        default void onLoadError(int code, String message) { }
    }

    public interface InterstitialAdListener {
        default void onInterstitialAdLoad( DspInterstitialAd interstitialAd) { }
        default void onLoadError(int i, String s) { }
    }

    void loadSplashAd(DspSplashAdRequest dspSplashAdRequest, com.garlaren.dsp.api.DspLoadManager.SplashAdListener splashAdLoader);
    void loadRewardVideoAd(DspRewardVideoAdRequest dspRewardVideoAdRequest, com.garlaren.dsp.api.DspLoadManager.RewardVideoAdListener dspRewardVideoLoader);
    void loadNativeAd(DspNativeAdRequest dspNativeAdRequest, com.garlaren.dsp.api.DspLoadManager.NativeAdListener adAdapter10D);
    void loadNativeExpressAd(DspNativeExpressAdRequest dspNativeExpressAdRequest, com.garlaren.dsp.api.DspLoadManager.NativeExpressAdListener dspNativeExpressLoader);
    void loadDrawAd(DspDrawAdRequest dspDrawAdRequest, com.garlaren.dsp.api.DspLoadManager.DrawAdListener drawAdLoader);
    void loadBannerAd(com.garlaren.dsp.request.DspBannerAdRequest request, BannerAdListener listener);
    void loadInterstitialAd(DspInterstitialAdRequest dspInterstitialAdRequest, com.garlaren.dsp.api.DspLoadManager.InterstitialAdListener interstitialAdLoader);

}
