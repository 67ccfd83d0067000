// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import com.kwad.sdk.api.tube.KSTubeParam;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import java.util.List;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsBannerAd;

public interface KsLoadManager {

    public interface BannerAdListener {
        void onBannerAdLoad( KsBannerAd ksBannerAd);
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener {
        void onSplashScreenAdLoad( KsSplashScreenAd splashScreenAd);
        void onRequestResult(int p0);
        void onError(int code, String msg);
    }

    public interface DrawAdListener {
        void onDrawAdLoad( List<KsDrawAd> list);
        void onError(int code, String message);
    }

    public interface FullScreenVideoAdListener {
        void onFullScreenVideoAdLoad( List<KsFullScreenVideoAd> list);
        void onFullScreenVideoResult( List<KsFullScreenVideoAd> list);
        void onError(int code, String msg);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoResult( List<KsRewardVideoAd> list);
        void onRewardVideoAdLoad( List<KsRewardVideoAd> list);
        void onError(int code, String msg);
    }

    public interface NativeAdListener {
        void onNativeAdLoad( List<KsNativeAd> adList);
        void onError(int code, String msg);
    }

    public interface InterstitialAdListener {
        void onRequestResult(int i);
        void onInterstitialAdLoad( List<KsInterstitialAd> list);
        void onError(int code, String msg);
    }

    public interface FeedAdListener {
        void onError(int i, String s);
        void onFeedAdLoad( List<KsFeedAd> list);
    }

    Object loadContentPage(KsScene p0);
    Object loadHorizontalPlayFeedPage(KsScene p0);
    Object loadHorizontalFeedPage(KsScene p0);
    Object loadFeedPage(KsScene p0);

    void loadNativeAd(KsScene ksScene, com.kwad.sdk.api.KsLoadManager.NativeAdListener ksNativeAdLoader);
    KsTubePage loadTubePage(KsScene ksScene, KSTubeParam kSTubeParam);

    void loadSplashScreenAd(KsScene ksScene, SplashScreenAdListener listener);
    void loadDrawAd(KsScene ksScene, DrawAdListener listener);
    void loadFullScreenVideoAd(KsScene ksScene, FullScreenVideoAdListener listener);
    void loadRewardVideoAd(KsScene ksScene, RewardVideoAdListener listener);
    void loadConfigFeedAd(KsScene ksScene, FeedAdListener listener);
    void loadBannerAd(KsScene ksScene, BannerAdListener listener);
    void loadInterstitialAd(KsScene ksScene, InterstitialAdListener listener);

}
