// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import java.util.List;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Every listener method here is an empty default, so a listener compiles without overriding any of
 * them, such as onError, unlike the SDK, whose listener interfaces declare these methods for the
 * host to implement.
 */
public interface TTAdNative {

    public interface FullScreenVideoAdListener {
        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) { }
        default void onFullScreenVideoCached() { }
        default void onError(int code, String message) { }
        default void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) { }
    }

    public interface NativeExpressAdListener {
        default void onError(int i, String s) { }
        default void onNativeExpressAdLoad(List<TTNativeExpressAd> list) { }
    }

    public interface CSJSplashAdListener {
        default void onSplashLoadFail(CSJAdError error) { }
        default void onSplashRenderSuccess(CSJSplashAd ad) { }
        default void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) { }
        default void onSplashLoadSuccess(CSJSplashAd ad) { }
    }

    public interface RewardVideoAdListener {
        default void onRewardVideoCached() { }
        default void onError(int code, String msg) { }
        default void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) { }
        default void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) { }
    }

    public interface FeedAdListener {
        default void onFeedAdLoad(List<TTFeedAd> ads) { }
        default void onError(int code, String message) { }
    }

    void loadSplashAd(AdSlot adSlot, com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener splashAdLoader, int value);

    void loadFullScreenVideoAd(AdSlot adSlot, com.bytedance.sdk.openadsdk.TTAdNative.FullScreenVideoAdListener adAdapter3A);
    void loadRewardVideoAd(AdSlot adSlot, com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener pangleRewardLoader);
    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);


    void loadFeedAd(AdSlot adSlot, FeedAdListener listener);
    void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener);
    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener bannerAdLoader);


}
