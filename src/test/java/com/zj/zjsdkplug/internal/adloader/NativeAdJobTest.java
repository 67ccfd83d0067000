package com.zj.zjsdkplug.internal.adloader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdInteractionListener;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdLoadListener;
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
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 86 (jobs.md): native (feed) ads -- a host loads a native slot with ZJNativeAd.loadAd; the
 * SDK's NativeAdLoader takes the slot's plan from the config a previous start cached (no config
 * host here), asks the network the plan names (GDT, through its stand-in) and hands the host a
 * ZJNativeAd; the host lays the ad's title out in a ZJNativeAdContainer and registers its views:
 * the ad reports its show, and a tap on a registered view its click.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdJobTest {

    private final List<String> events = new ArrayList<>();
    private Activity host;

    @Before
    public void startTheSdkWithItsCachedConfig() throws Exception {
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-86",
                CachedConfig.plan("feed-1", 7, CachedConfig.unit(2, "gdt-feed")));
        AtomicBoolean ready = new AtomicBoolean();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-86"), new ZjSdk.ZjSdkInitListener() {
            @Override public void initSuccess() { ready.set(true); }
            @Override public void initFail(int code, String msg) { }
        });
        Jobs.await("the SDK started", ready::get);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CachedConfig.clear();
    }

    @Test
    public void aNativeSlotLoadsTheNetworksAdWhichReportsItsShowAndClick() {
        ZJNativeAd ad = load("feed-1");
        TextView title = bind(ad);

        assertEquals("Ad", title.getText().toString());
        assertEquals(Collections.singletonList("show"), events);
        title.performClick();
        assertEquals(List.of("show", "click"), events);
    }

    private ZJNativeAd load(String slot) {
        List<ZJNativeAd> ads = new ArrayList<>();
        ZJNativeAd.loadAd(host, slot, 1, 0, 0, new ZJNativeAdLoadListener() {
            @Override public void onError(int code, String message) { events.add("load error " + code); }
            @Override public void onAdLoaded(List<ZJNativeAd> list) { ads.addAll(list); }
        });
        Jobs.await("the ad loaded", () -> !ads.isEmpty() || !events.isEmpty());
        assertEquals(Collections.emptyList(), events);
        return ads.get(0);
    }

    /** Lays the ad out as a host's feed item does: its title in the SDK's container, registered for clicks. */
    private TextView bind(ZJNativeAd ad) {
        ad.setInteractionListener(new ZJNativeAdInteractionListener() {
            @Override public void onNativeAdShow() { events.add("show"); }
            @Override public void onNativeAdRenderFailed(int code, String message) { events.add("failed " + code); }
            @Override public void onNativeAdClick() { events.add("click"); }
            @Override public void onDownloadTipsDialogShow() { }
            @Override public void onDownloadTipsDialogDismiss() { }
        });
        ZJNativeAdContainer container = new ZJNativeAdContainer(host);
        TextView title = new TextView(host);
        title.setText(ad.getTitle());
        container.addView(title);
        host.setContentView(container);
        ad.registerViewForInteraction(host, container, Collections.singletonList(title), null);
        return title;
    }
}
