package com.zj.zjsdkplug.internal.adloader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAd;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdInteractionListener;
import com.zj.zjsdk.api.v2.express.ZJNativeExpressAdLoadListener;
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
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 85 (jobs.md): banner ads -- a host loads a banner slot (ad type 4) with
 * ZJNativeExpressAd.loadAd in banner mode; the SDK's ExpressAdLoader takes the slot's plan from
 * the config a previous start cached (no config host here), asks the network the plan names (GDT,
 * through its stand-in) for its banner and hands the host a ZJNativeExpressAd; placed in the
 * host's banner container at the width the host asked for (its height at the 6.4:1 banner ratio) it
 * reports its show, a tap its click, and its close mark takes it out of the container and reports
 * the close.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdJobTest {

    private final List<String> events = new ArrayList<>();
    private Activity host;

    @Before
    public void startTheSdkOnACachedConfig() throws Exception {
        // The cache must be written before init. Init reaches no config host, so this plan (ad
        // type 4, network 2) is the only config it finds.
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-1",
                CachedConfig.plan("banner-1", 4, CachedConfig.unit(2, "gdt-banner")));
        AtomicBoolean ready = new AtomicBoolean();
        // Init answers asynchronously. The page is built only after initSuccess, so the load
        // already sees the plan.
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-1"), new ZjSdk.ZjSdkInitListener() {
            @Override public void initSuccess() { ready.set(true); }
            @Override public void initFail(int code, String msg) { }
        });
        Jobs.await("the SDK started", ready::get);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void clearTheCache() {
        // Clear runs after every test, so this cache and the loaded config do not reach the next
        // class's init. It also resets SdkManager.
        CachedConfig.clear();
    }

    @Test
    public void aBannerSlotShowsTheNetworksBannerInTheHostsContainerUntilItIsClosed() {
        List<ZJNativeExpressAd> ads = new ArrayList<>();
        // 320 is the width in dp (see the density conversion below). The height is 0, so the SDK
        // derives it, and the last flag asks for banner mode.
        ZJNativeExpressAd.loadAd(host, "banner-1", 1, 320, 0, false, true, new ZJNativeExpressAdLoadListener() {
            @Override public void onAdLoaded(ArrayList<ZJNativeExpressAd> list) { ads.addAll(list); }
            @Override public void onError(int code, String message) { events.add("load error " + code); }
        });
        // The wait stops on either outcome, so a load error fails the next assertion with its code
        // rather than timing out.
        Jobs.await("the banner loaded", () -> !ads.isEmpty() || !events.isEmpty());
        assertEquals(List.of(), events);
        ZJNativeExpressAd banner = ads.get(0);
        banner.setInteractionListener(new ZJNativeExpressAdInteractionListener() {
            @Override public void onNativeExpressAdRenderSuccess(android.view.View view) { events.add("rendered"); }
            @Override public void onNativeExpressAdShowError(int code, String message) { events.add("error " + code); }
            @Override public void onNativeExpressAdClick() { events.add("click"); }
            @Override public void onNativeExpressAdShow() { events.add("show"); }
            @Override public void onNativeExpressAdClose() { events.add("close"); }
        });
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);

        banner.showAd(host, container);
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        // The expected width is in px: 320 dp times density. At density 1.0 that is 320 px wide
        // and round(320 / 6.4) = 50 px high.
        int width = Math.round(320 * host.getResources().getDisplayMetrics().density);
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(Math.round(width / 6.4f), view.getLayoutParams().height);
        TextView shown = (TextView) view.getChildAt(0);
        assertEquals("Ad", shown.getText().toString());
        shown.performClick();
        // The second child is the close mark. Tapping it removes the banner view from the
        // container, which is checked below.
        view.getChildAt(1).performClick();

        // "rendered" is not expected: on this path the banner reports only show, click and close,
        // in that order.
        assertEquals(List.of("show", "click", "close"), events);
        assertEquals(0, container.getChildCount());
    }
}
