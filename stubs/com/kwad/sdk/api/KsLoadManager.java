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
        default void onBannerAdLoad( KsBannerAd ksBannerAd) { }
        default void onError(int code, String msg) { }
    }

    public interface SplashScreenAdListener {
        default void onSplashScreenAdLoad( KsSplashScreenAd splashScreenAd) { }
        default void onRequestResult(int p0) { }
        default void onError(int code, String msg) { }
    }

    public interface DrawAdListener {
        default void onDrawAdLoad( List<KsDrawAd> list) { }
        default void onError(int code, String message) { }
    }

    public interface FullScreenVideoAdListener {
        default void onFullScreenVideoAdLoad( List<KsFullScreenVideoAd> list) { }
        default void onFullScreenVideoResult( List<KsFullScreenVideoAd> list) { }
        default void onError(int code, String msg) { }
    }

    public interface RewardVideoAdListener {
        default void onRewardVideoResult( List<KsRewardVideoAd> list) { }
        default void onRewardVideoAdLoad( List<KsRewardVideoAd> list) { }
        default void onError(int code, String msg) { }
    }

    public interface NativeAdListener {
        default void onNativeAdLoad( List<KsNativeAd> adList) { }
        default void onError(int code, String msg) { }
    }

    public interface InterstitialAdListener {
        default void onRequestResult(int i) { }
        default void onInterstitialAdLoad( List<KsInterstitialAd> list) { }
        default void onError(int code, String msg) { }
    }

    public interface FeedAdListener {
        default void onError(int i, String s) { }
        default void onFeedAdLoad( List<KsFeedAd> list) { }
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
