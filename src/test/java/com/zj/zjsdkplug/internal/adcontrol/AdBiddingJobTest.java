package com.zj.zjsdkplug.internal.adcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.beizi.fusion.SplashAd;
import com.makx.liv.Jobs;
import com.zj.ads.core.JuTuiAdSdk;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdLoadListener;
import com.zj.zjsdkplug.internal.ad.InterstitialAdBase;
import com.zj.zjsdkplug.internal.ad.RewardedAdBase;
import com.zj.zjsdkplug.internal.ad.SplashAdBase;
import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.cache.AdCache;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 88 (jobs.md): bidding -- a rewarded slot whose tier settles its bids by price (show_genre 3)
 * asks both networks (GDT and JuTui, through their stand-ins) and hands the host the unit with the
 * higher configured price, whichever network answers first; a slot that caches its tier's bids
 * (is_pd_cache) keeps the losing ad in the ad cache for a later load.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBiddingJobTest {

    private Activity host;

    @Before
    public void startTheSdkOnACachedConfig() throws Exception {
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-1",
                byPrice("rv-jutui-high", false, priced(2, "gdt-3", 3f), priced(34, "jutui-7", 7f)),
                byPrice("rv-gdt-high", false, priced(2, "gdt-7", 7f), priced(34, "jutui-3", 3f)),
                byPrice("rv-cached", true, priced(2, "gdt-c7", 7f), priced(34, "jutui-c3", 3f)),
                interstitial(byPrice("inter-bid", false, priced(2, "gdt-i7", 7f), CachedConfig.unit(27, "anythink-bid", "is_hb", 1))),
                splash(byPrice("splash-bid", false, priced(2, "gdt-s7", 7f), CachedConfig.unit(15, "beizi-bid", "splash_type", 0, "is_hb", 1))),
                biddingOnly("rv-bid-no-loader", CachedConfig.unit(2, "gdt-rv-t3", "reward_type", 3)));
        AtomicBoolean ready = new AtomicBoolean();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-1"), new ZjSdk.ZjSdkInitListener() {
            @Override public void initSuccess() { ready.set(true); }
            @Override public void initFail(int code, String msg) { }
        });
        Jobs.await("the SDK started", ready::get);
        // initSuccess comes once GDT is started; JuTui starts on a pool thread of its own
        // (AdnConfigManager.initAll), and a JuTui load before it is up answers 992006
        Jobs.await("the JuTui network started", JuTuiAdSdk::isInitComplete);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearTheCache() {
        AdCache.cache.clear();
        CachedConfig.clear();
    }

    @Test
    public void aPriceTierLoadsTheHigherPricedUnitInEitherOrder() {
        assertEquals("jutui-7", load("rv-jutui-high").getDelegate().adSlot.name);
        assertEquals("gdt-7", load("rv-gdt-high").getDelegate().adSlot.name);
    }

    @Test
    public void aCachingSlotKeepsTheLosingBidInTheAdCache() {
        assertEquals("gdt-c7", load("rv-cached").getDelegate().adSlot.name);

        List<AdController> kept = AdCache.takeCachedList("jutui-c3");
        assertEquals("jutui-c3", kept.get(0).adSlot.name);
        assertNull(AdCache.takeCachedList("gdt-c7"));
    }

    /** A bidding unit (is_hb) enters the auction at its network's own price: AnyThink's 9 beats GDT's 7. */
    @Test
    @Config(instrumentedPackages = "com.anythink", shadows = AdBiddingJobTest.ShadowAnyThinkAdAtNine.class)
    public void aBiddingUnitEntersThePriceTierAtItsNetworksPrice() {
        List<Object> answers = new ArrayList<>();
        ZJInterstitialAd.loadAd(host, "inter-bid", new ZJInterstitialAdLoadListener() {
            @Override public void onAdLoaded(ZJInterstitialAd ad) { answers.add(ad); }
            @Override public void onError(int code, String message) { answers.add("load error " + code); }
        });
        Jobs.await("the slot's answer", () -> !answers.isEmpty());

        assertEquals("anythink-bid", ((InterstitialAdBase) answers.get(0)).getDelegate().adSlot.name);
    }

    /** A bidding splash unit enters the auction at its network's own price: BeiZi's 900 beats GDT's 7 (700). */
    @Test
    @Config(instrumentedPackages = "com.beizi", shadows = AdBiddingJobTest.ShadowBeiZiSplashAt900.class)
    public void aBiddingSplashUnitEntersThePriceTierAtItsNetworksPrice() {
        List<Object> answers = new ArrayList<>();
        ZJSplashAd.loadAd(host, "splash-bid", 0, 0, new ZJSplashAdLoadListener() {
            @Override public void onAdLoaded(ZJSplashAd ad) { answers.add(ad); }
            @Override public void onError(int code, String message) { answers.add("load error " + code); }
        });
        Jobs.await("the slot's answer", () -> !answers.isEmpty());

        assertEquals("beizi-bid", ((SplashAdBase) answers.get(0)).delegate.adSlot.name);
    }

    /** A slot whose only unit is a bidding unit of a reward type its network has no loader for, and no tier: the host hears an error. */
    @Test
    public void aSlotWhoseOnlyBiddingUnitHasNoLoaderAnswersTheHostWithAnError() {
        List<Object> answers = new ArrayList<>();
        ZJRewardedAd.loadAd(host, "rv-bid-no-loader", "user-1", new ZJRewardedAdLoadListener() {
            @Override public void onAdLoaded(ZJRewardedAd ad) { answers.add(ad); }
            @Override public void onError(int code, String message) { answers.add("load error " + code); }
        });
        Jobs.await("the slot's answer", () -> !answers.isEmpty());

        assertEquals("load error 992003", answers.get(0));
    }

    @Implements(value = ATAdInfo.class, isInAndroidSdk = false)
    public static class ShadowAnyThinkAdAtNine {
        @Implementation
        protected double getEcpm() {
            return 9;
        }
    }

    @Implements(value = SplashAd.class, isInAndroidSdk = false)
    public static class ShadowBeiZiSplashAt900 {
        @Implementation
        protected int getECPM() {
            return 900;
        }
    }

    private RewardedAdBase load(String slot) {
        List<Object> answers = new ArrayList<>();
        ZJRewardedAd.loadAd(host, slot, "user-1", new ZJRewardedAdLoadListener() {
            @Override public void onAdLoaded(ZJRewardedAd ad) { answers.add(ad); }
            @Override public void onError(int code, String message) { answers.add("load error " + code); }
        });
        Jobs.await("the slot's answer", () -> !answers.isEmpty());
        assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof RewardedAdBase);
        return (RewardedAdBase) answers.get(0);
    }

    /** A slot of one tier whose bids are settled by price (show_genre 3); pdCache keeps the losers (is_pd_cache). */
    private static AdPlan byPrice(String key, boolean pdCache, AdUnit... units) {
        AdPlan plan = CachedConfig.plan(key, 1, units);
        plan.items.getFirst().showGenre = 3;
        plan.hb = pdCache;
        return plan;
    }

    /** A slot of bidding units only (the plan's own unit list), without tiers. */
    private static AdPlan biddingOnly(String key, AdUnit... units) {
        AdPlan plan = CachedConfig.plan(key, 1);
        plan.items.clear();
        plan.units.addAll(List.of(units));
        return plan;
    }

    private static AdPlan interstitial(AdPlan plan) {
        plan.type = 2;
        return plan;
    }

    private static AdPlan splash(AdPlan plan) {
        plan.type = 0;
        return plan;
    }

    private static AdUnit priced(int network, String placement, float price) {
        AdUnit unit = CachedConfig.unit(network, placement);
        unit.price = price;
        return unit;
    }
}
