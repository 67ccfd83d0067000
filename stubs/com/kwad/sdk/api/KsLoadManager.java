// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import com.kwad.sdk.api.KsBannerAd;

public interface KsLoadManager {

    public interface BannerAdListener {
        void onBannerAdLoad( KsBannerAd ksBannerAd);
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener {
    }

    public interface DrawAdListener {
    }

    public interface FullScreenVideoAdListener {
    }

    public interface RewardVideoAdListener {
    }

    public interface NativeAdListener {
    }

    public interface InterstitialAdListener {
    }

    public interface FeedAdListener {
    }

    void loadContentPage(KsScene p0);
    void loadHorizontalPlayFeedPage(KsScene p0);
    void loadHorizontalFeedPage(KsScene p0);
    void loadFeedPage(KsScene p0);
}
