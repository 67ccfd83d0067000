package com.zj.zjsdkplug.internal.adloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAd;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.zj.zjsdk.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.zj.zjsdkplug.internal.adloader2.AdLoader;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;
import com.zj.zjsdkplug.internal.util.Callbacks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 83 (jobs.md): interstitial ads -- a host loads an interstitial slot (ad type 2) with
 * ZJInterstitialAd.loadAd; the SDK's InterstitialAdLoader takes the slot's plan from the config a
 * previous start cached (no config host here), asks the network the plan names (GDT, through its
 * stand-in) and hands the host a ZJInterstitialAd; shown, the ad covers the screen and reports
 * its show, a tap its click and its close mark its close, after which it is spent; a rewarded
 * interstitial rewards before it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdJobTest {

    private final List<String> events = new ArrayList<>();
    private Activity host;

    @Before
    public void startTheSdkOnACachedConfig() throws Exception {
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-1",
                CachedConfig.plan("inter-1", 2, CachedConfig.unit(2, "gdt-inter")),
                CachedConfig.plan("inter-reward", 2, CachedConfig.unit(2, "gdt-reward", "interstitial_type", 2)),
                CachedConfig.plan("reward-1", 1, CachedConfig.unit(2, "gdt-reward-1")),
                CachedConfig.plan("inter-wm", 2, CachedConfig.unit(29, "wm-inter", "interstitial_type", 2)));
        AtomicBoolean ready = new AtomicBoolean();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-1"), new ZjSdk.ZjSdkInitListener() {
            @Override public void initSuccess() { ready.set(true); }
            @Override public void initFail(int code, String msg) { }
        });
        Jobs.await("the SDK started", ready::get);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearTheCache() {
        CachedConfig.clear();
    }

    @Test
    public void anInterstitialSlotShowsTheNetworksAdOverTheScreenUntilItIsClosed() {
        ZJInterstitialAd ad = loadAndListen("inter-1");

        ad.show(host);
        ViewGroup overlay = overlay();
        TextView shown = (TextView) overlay.getChildAt(0);
        assertEquals("Ad", shown.getText().toString());
        shown.performClick();
        overlay.getChildAt(1).performClick();

        assertEquals(List.of("show", "click", "close"), events);
        assertEquals(null, overlay.getParent());
        assertFalse(ad.isValid());
    }

    /** A unit with interstitial_type 2 is a rewarded interstitial: the host's reward listener hears the watched ad. */
    @Test
    public void aRewardedInterstitialRewardsTheHostBeforeItCloses() {
        ZJInterstitialAd ad = loadAndListen("inter-reward");
        ad.setRewardListener(map -> events.add("reward"));

        ad.show(host);
        overlay().getChildAt(1).performClick();

        assertEquals(List.of("show", "reward", "close"), events);
    }

    /** A WM unit's rewarded video shown as an interstitial reports a tap on it as a click. */
    @Test
    public void aWmRewardedVideoInterstitialReportsATapAsAClick() {
        ZJInterstitialAd ad = loadAndListen("inter-wm");

        ad.show(host);
        overlay().getChildAt(0).performClick();
        overlay().getChildAt(1).performClick();

        assertEquals(List.of("show", "click", "close"), events);
    }

    private ZJInterstitialAd loadAndListen(String slot) {
        List<ZJInterstitialAd> ads = new ArrayList<>();
        ZJInterstitialAd.loadAd(host, slot, new ZJInterstitialAdLoadListener() {
            @Override public void onAdLoaded(ZJInterstitialAd ad) { ads.add(ad); }
            @Override public void onError(int code, String message) { events.add("load error " + code); }
        });
        Jobs.await("the ad loaded", () -> !ads.isEmpty() || !events.isEmpty());
        assertEquals(List.of(), events);
        ads.get(0).setAdInteractionListener(new ZJInterstitialAdInteractionListener() {
            @Override public void onInterstitialAdShow() { events.add("show"); }
            @Override public void onInterstitialAdShowError(int code, String message) { events.add("error " + code); }
            @Override public void onInterstitialAdClose() { events.add("close"); }
            @Override public void onInterstitialAdClick() { events.add("click"); }
        });
        return ads.get(0);
    }

    /** The network's placeholder, laid over the host's content. */
    private ViewGroup overlay() {
        ViewGroup content = host.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** The SDK's own slot loader (a tube episode's unlock): a slot goes by its cached type. */
    @Test
    public void theSlotLoaderShowsAnInterstitialSlotAtOnceAndAnswersItsCloseAsDismissed() {
        Callbacks.BiCallback<Void, Integer, String> callback = (code, msg) -> {
            events.add(String.valueOf(code));
            return null;
        };
        AdLoader.load(host, "no-such-slot", "", callback);
        AdLoader.load(host, "inter-1", "", callback);
        Jobs.await("the ad shown", () -> events.size() > 1);
        overlay().getChildAt(1).performClick();

        assertEquals(List.of(String.valueOf(AdLoader.ERROR_NO_SLOT), "0", String.valueOf(AdLoader.ERROR_DISMISSED)), events);
    }

    /** A rewarded slot asked for by a page that is closing cannot be shown there, and its loader answers why. */
    @Test
    public void theSlotLoaderAnswersARewardedAdThatCannotBeShownAsFailedWithTheCause() {
        Activity leaving = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.buildActivity(Activity.class).setup();
        leaving.finish();
        AdLoader.load(leaving, "reward-1", "", (code, msg) -> {
            events.add(code + " " + msg);
            return null;
        });
        Jobs.await("the failure answered", () -> !events.isEmpty());

        assertEquals(AdLoader.ERROR_REWARD_FAILED + " 992012", events.get(0).split(":")[0]);
    }
}
