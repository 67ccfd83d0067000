// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public interface TTAdNative {

    public interface FullScreenVideoAdListener {
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
    }

    public interface CSJSplashAdListener {
    }

    public interface RewardVideoAdListener {
    }

    public interface FeedAdListener {
    }

}
