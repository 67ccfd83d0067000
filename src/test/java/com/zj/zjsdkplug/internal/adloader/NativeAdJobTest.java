package com.zj.zjsdkplug.internal.adloader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdInteractionListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdLoadListener;
import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job 86 (jobs.md): native (feed) and express ads. A host loads a native slot with
 * ZJNativeAd.loadAd; the SDK's NativeAdLoader takes the slot's plan from the config a previous start
 * cached (no config host here), asks the network the plan names (GDT, through its stand-in) and
 * hands the host a ZJNativeAd; the host lays the ad's title out in a ZJNativeAdContainer and
 * registers its views: the ad reports its show, and a tap on a registered view its click. An
 * express slot loaded while the SDK has no config at all is still served, by the SDK's own DSP
 * (AdLoader.handleResponse's stand-in plan for express loads), and reports its show and click.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdJobTest {

    private final List<String> events = new ArrayList<>();
    private Activity host;

    @Before
    public void openTheHostPage() {
        // Only the page is built here. Each test starts the SDK itself, because one needs a cached
        // config and the other needs none.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // clear also resets SdkManager, so the next test's start is not refused as already done.
        CachedConfig.clear();
    }

    @Test
    public void aNativeSlotLoadsTheNetworksAdWhichReportsItsShowAndClick() throws Exception {
        // The native slot is cached with plan type 7 on network 2, so init succeeds.
        assertEquals("init", start(CachedConfig.plan("feed-1", 7, CachedConfig.unit(2, "gdt-feed"))));
        List<ZJNativeAd> ads = new ArrayList<>();
        ZJNativeAd.loadAd(host, "feed-1", 1, 0, 0, new ZJNativeAdLoadListener() {
            @Override public void onError(int code, String message) { events.add("load error " + code); }
            @Override public void onAdLoaded(List<ZJNativeAd> list) { ads.addAll(list); }
        });
        Jobs.await("the ad loaded", () -> !ads.isEmpty() || !events.isEmpty());
        assertEquals(Collections.emptyList(), events);
        ZJNativeAd ad = ads.get(0);
        ad.setInteractionListener(new ZJNativeAdInteractionListener() {
            @Override public void onNativeAdShow() { events.add("show"); }
            @Override public void onNativeAdRenderFailed(int code, String message) { events.add("failed " + code); }
            @Override public void onNativeAdClick() { events.add("click"); }
            @Override public void onDownloadTipsDialogShow() { }
            @Override public void onDownloadTipsDialogDismiss() { }
        });
        // as a host's feed item does: the ad's title in the SDK's container, registered for clicks
        ZJNativeAdContainer container = new ZJNativeAdContainer(host);
        TextView title = new TextView(host);
        title.setText(ad.getTitle());
        container.addView(title);
        host.setContentView(container);
        // Registering the views reports the show at once, which the assertion below checks without
        // a wait.
        ad.registerViewForInteraction(host, container, Collections.singletonList(title), null);

        // The title came from the network's ad, read through getTitle before registering.
        assertEquals("Ad", title.getText().toString());
        assertEquals(Collections.singletonList("show"), events);
        // The click counts because title is among the registered views.
        title.performClick();
        assertEquals(List.of("show", "click"), events);
    }

    @Test
    public void withoutAConfigAnExpressSlotIsServedByTheSdksOwnDsp() throws Exception {
        // With no cache, init fails with 990003, yet the express load below is still served.
        assertEquals("init fail 990003", start());
        List<ZJNativeExpressAd> ads = new ArrayList<>();
        // Unlike the banner test, the last flag is false here, so this is not banner mode.
        ZJNativeExpressAd.loadAd(host, "express-1", 1, 0, 0, false, false, new ZJNativeExpressAdLoadListener() {
            @Override public void onError(int code, String message) { events.add("load error " + code); }
            @Override public void onAdLoaded(ArrayList<ZJNativeExpressAd> list) { ads.addAll(list); }
        });
        Jobs.await("the ad loaded", () -> !ads.isEmpty() || !events.isEmpty());
        assertEquals(Collections.emptyList(), events);
        ads.get(0).setInteractionListener(new ZJNativeExpressAdInteractionListener() {
            @Override public void onNativeExpressAdRenderSuccess(View view) { }
            @Override public void onNativeExpressAdShowError(int code, String message) { events.add("failed " + code); }
            @Override public void onNativeExpressAdClick() { events.add("click"); }
            @Override public void onNativeExpressAdShow() { events.add("show"); }
            @Override public void onNativeExpressAdClose() { events.add("close"); }
        });
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // showAd reports the show synchronously. No render success is recorded in this test.
        ads.get(0).showAd(host, container);

        assertEquals(Collections.singletonList("show"), events);
        // The tap goes to the view the ad put at the container's first child.
        container.getChildAt(0).performClick();
        assertEquals(List.of("show", "click"), events);
    }

    /** Starts the SDK as a host does, with the config cache a previous run left for these plans (none: no cache). */
    private String start(AdPlan... cachedPlans) throws Exception {
        // Without plans no cache is written at all, which makes init answer 990003.
        if (cachedPlans.length > 0) {
            CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-86", cachedPlans);
        }
        List<String> outcome = new ArrayList<>();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-86"), new ZjSdk.ZjSdkInitListener() {
            @Override public void initSuccess() { outcome.add("init"); }
            @Override public void initFail(int code, String msg) { outcome.add("init fail " + code); }
        });
        // Init answers once, and its first outcome is returned.
        Jobs.await("the init outcome", () -> !outcome.isEmpty());
        return outcome.get(0);
    }
}
