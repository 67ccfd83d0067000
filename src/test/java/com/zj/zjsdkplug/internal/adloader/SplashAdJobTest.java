package com.zj.zjsdkplug.internal.adloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.makx.liv.Jobs;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.splash.ZJSplashAd;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdInteractionListener;
import com.zj.zjsdk.api.v2.splash.ZJSplashAdLoadListener;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 82 (jobs.md): splash ads. The SDK started by the host with the ad config a previous run
 * cached (no config host is reached) loads a splash slot (ZJSplashAd.loadAd -> adloader.SplashAdLoader
 * -> the plan's CSJ unit -> csj.SplashAdLoader -> the CSJ stand-in),
 * hands the host a ZJSplashAd, shows it in the host's container and tells the host of the show,
 * the tap and the close at the end of the countdown; a slot the config does not hold, or holds
 * for another ad type, answers the validator's error.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdJobTest {

    /**
     * A copy-on-write list is used because SDK callbacks may arrive off the test thread while the
     * waits read size and contents.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity page;

    @Before
    public void startTheSdkWithItsCachedConfig() throws Exception {
        // Both plans name network 3. interstitial-1 is cached for ad type 2, so loading it as a
        // splash answers 991002.
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-82",
                CachedConfig.plan("splash-1", 0, CachedConfig.unit(3, "csj-splash", "splash_type", 0)),
                CachedConfig.plan("interstitial-1", 2, CachedConfig.unit(3, "csj-full", "splash_type", 1)));
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-82"), new ZjSdk.ZjSdkInitListener() {
            @Override
            public void initSuccess() {
                events.add("init");
            }

            @Override
            public void initFail(int code, String msg) {
                events.add("init fail " + code);
            }
        });
        Jobs.await("the init outcome", () -> !events.isEmpty());
        assertEquals("[init]", events.toString());
        // initSuccess does not wait for CSJ: a pool thread posts its start to the main thread
        // (AdnConfigManager.initAll), and a CSJ load before it has run answers 992006
        Jobs.await("the CSJ network started", () -> TTAdSdk.getAdManager() != null);
        // The init event is cleared, so each test sees only its own events.
        events.clear();
        page = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CachedConfig.clear();
    }

    private ZJSplashAd load(String slot) {
        AtomicReference<ZJSplashAd> loaded = new AtomicReference<>();
        // The count is taken before the load, so the wait ends on this load's error, not an
        // earlier one.
        int answered = events.size();
        ZJSplashAd.loadAd(page, slot, 0, 0, new ZJSplashAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }

            @Override
            public void onAdLoaded(ZJSplashAd ad) {
                loaded.set(ad);
            }
        });
        Jobs.await("the load's answer of " + slot, () -> loaded.get() != null || events.size() > answered);
        // The result is null when the load answered an error.
        return loaded.get();
    }

    @Test
    public void theCachedSplashSlotLoadsShowsTakesATapAndCloses() {
        ZJSplashAd splash = load("splash-1");
        splash.setAdInteractionListener(new ZJSplashAdInteractionListener() {
            public void onSplashAdShow() { events.add("show"); }
            public void onSplashAdClick() { events.add("click"); }
            public void onSplashAdClose() { events.add("close"); }
            public void onSplashAdShowError(int code, String message) { events.add("show error " + code); }
        });
        FrameLayout container = new FrameLayout(page);
        splash.show(container);
        // Showing is asynchronous, so the test waits for the show before looking for the view.
        Jobs.await("the splash shown", () -> !events.isEmpty());
        // The splash puts its view last in the container.
        TextView ad = (TextView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("Ad", ad.getText().toString());
        ad.performClick();
        // Robolectric's main looper is paused, so idleFor advances its clock 3 s to run the
        // countdown; the close comes at its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Jobs.await("the splash closed", () -> events.contains("close"));
        assertEquals("[show, click, close]", events.toString());
        // Closing removes the splash view from the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aSlotTheConfigLacksOrHoldsForAnotherAdTypeAnswersTheValidatorsError() {
        load("splash-unknown");
        load("interstitial-1");
        // 991001 is for a slot the config lacks and 991002 for a slot cached for another ad type,
        // in load order.
        assertEquals("[error 991001, error 991002]", events.toString());
    }
}
