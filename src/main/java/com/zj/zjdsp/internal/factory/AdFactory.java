/*
 * Maps each public ad listener type to the request object that serves it. The compile-time type of
 * the listener argument picks the create overload. Each overload builds a new request from the
 * activity, slot id and listener. Nothing is cached, so the caller must keep the returned object
 * to call loadAd or showAd on it later.
 */
package com.zj.zjdsp.internal.factory;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdProvider;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.ZjDspNativeAdProvider;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.internal.impl.BannerAdImpl;
import com.zj.zjdsp.internal.impl.FeedAdProviderImpl;
import com.zj.zjdsp.internal.impl.FeedFullVideoAdProviderImpl;
import com.zj.zjdsp.internal.impl.InterstitialAdImpl;
import com.zj.zjdsp.internal.impl.NativeAdProviderImpl;
import com.zj.zjdsp.internal.impl.RewardVideoAdImpl;
import com.zj.zjdsp.internal.impl.SplashAdImpl;

/** Builds the JX ad request behind each public ZjDsp* ad, by its listener type. */
public class AdFactory {

    /**
     * loadAd on the returned banner reports back through onBannerAdError on the main thread.
     */
    public static BannerAdImpl create(Activity activity, String slotId, ZjDspBannerAdListener listener) {
        return new BannerAdImpl(activity, slotId, listener);
    }

    /**
     * The feed request's loadAd takes an int and answers through onFeedAdLoadFailed.
     */
    public static FeedAdProviderImpl create(Activity activity, String slotId, ZjDspFeedAdProvider.FeedAdProviderListener listener) {
        return new FeedAdProviderImpl(activity, slotId, listener);
    }

    /**
     * The full-screen feed video request also answers through onFeedAdLoadFailed of its own
     * listener type.
     */
    public static FeedFullVideoAdProviderImpl create(Activity activity, String slotId, ZjDspFeedFullVideoAdProvider.FeedFullVideoAdProviderListener listener) {
        return new FeedFullVideoAdProviderImpl(activity, slotId, listener);
    }

    public static InterstitialAdImpl create(Activity activity, String slotId, ZjDspInterstitialAdListener listener) {
        return new InterstitialAdImpl(activity, slotId, listener);
    }

    /**
     * The native request's loadAd takes an int and answers through onNativeAdLoadFailed.
     */
    public static NativeAdProviderImpl create(Activity activity, String slotId, ZjDspNativeAdProvider.NativeAdProviderListener listener) {
        return new NativeAdProviderImpl(activity, slotId, listener);
    }

    /** A full-screen video is a rewarded video request without a reward. */
    public static RewardVideoAdImpl create(Activity activity, String slotId, ZjDspRewardVideoAdListener listener) {
        // The result answers through onRewardVideoAdError, like createRewardVideo.
        return new RewardVideoAdImpl(activity, slotId, listener);
    }

    /**
     * Builds the same type as the overload above; the distinct name needs no overload resolution.
     */
    public static RewardVideoAdImpl createRewardVideo(Activity activity, String slotId, ZjDspRewardVideoAdListener listener) {
        return new RewardVideoAdImpl(activity, slotId, listener);
    }

    /** fetchDelay: the request's timeout in seconds (2 to 5). */
    public static SplashAdImpl create(Activity activity, String slotId, ZjDspSplashAdListener listener, int fetchDelay) {
        // The splash request is built from the activity, slot id and listener alone.
        return new SplashAdImpl(activity, slotId, listener);
    }
}
