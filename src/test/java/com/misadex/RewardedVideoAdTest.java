package com.misadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAd;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.zj.zjsdk.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.zj.zjsdkplug.internal.config3.CachedConfig;
import com.zj.zjsdkplug.internal.init.InitParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 84 (jobs.md): Rewarded video ads -- a web page's "obdario://video_ad?comefrom=..." link
 * (SetHelpActivity hands its links to ConfigSaver.handleUrl) starts VideoAdManager: it asks the
 * ad server which ad to play for the scene (webad:/ad_video.php, with the ad source the start
 * config chose, 3 = the ZJ SDK), keeps the slot id per scene and loads it through RewardAdHolder
 * and ZJRewardedAd. With the SDK started (its cached config, a GDT unit for the slot) the ad plays
 * over the page (adloader.RewardedAdLoader -> reward6.AdAdapter2B -> the GDT stand-in) and its
 * close mark lets the next link load; the reward is the server's (the SDK's reward report). With
 * preload on, the shown ad loads the scene's next ad (zj_pre_ad_id) ahead, which waits and is
 * played by the next link for that slot. Never started, the load fails and the user is told; the
 * loading flag is cleared so the next link can try again (also after a refused server answer).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {

    @Before
    public void signedInWithTheZjSource() {
        Jobs.signIn("10001", "t1");
        PreferenceManager2.getInstance().putStringSync("ad_KEY_AD_PANGOLIN_TYPE", "3");
        VideoAdManager.loadingInProgress = false;
        AdCacheSync.adShowing = false;
    }

    @Test
    public void aPageLinkAsksForTheSceneAdAndReportsTheFailedLoad() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("webad:/ad_video.php", "{\"errno\":0,\"zj_ad_id\":\"slot-7\",\"zj_pre_ad_id\":\"slot-8\",\"trigger\":\"t\"}");
            Activity page = Robolectric.buildActivity(SetHelpActivity.class).setup().get();

            assertTrue(ConfigSaver.handleUrl("obdario://video_ad?comefrom=task_center", page));

            RecordedRequest request = server.take("webad:/ad_video.php");
            assertNotNull("no ad asked for", request);
            assertEquals("task_center", LocalBackend.param(request, "comefrom"));
            assertEquals("3", LocalBackend.param(request, "video_type"));
            Jobs.await("the failed load told", () -> "加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("slot-7", PrefsUtils.getString("AD_TASK_SCENES_task_center", ""));
            assertFalse(VideoAdManager.loadingInProgress);
        }
    }

    @Test
    public void aRefusedAdAnswerLetsTheNextLinkAskAgain() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("webad:/ad_video.php", "{\"errno\":1,\"content\":\"no ad now\"}");
            Activity page = Robolectric.buildActivity(SetHelpActivity.class).setup().get();

            ConfigSaver.handleUrl("obdario://video_ad?comefrom=task_center", page);
            assertNotNull("no ad asked for", server.take("webad:/ad_video.php"));
            Jobs.await("the refusal handled", () -> !VideoAdManager.loadingInProgress);

            ConfigSaver.handleUrl("obdario://video_ad?comefrom=task_center", page);
            assertNotNull("the next link asked nothing", server.take("webad:/ad_video.php"));
        }
    }

    @After
    public void tearDown() {
        AdConfig.getInstance().release();
        AdCacheSync.setPangolinInit(false);
        VideoAdManager.hasCachedAd = false;
        CachedConfig.clear();
    }

    /** The SDK started by the host with a cached config whose rewarded slots play through the GDT network. */
    private static void startTheSdk() throws Exception {
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-84",
                CachedConfig.plan("slot-7", 1, CachedConfig.unit(2, "gdt-7", "reward_type", 0)),
                CachedConfig.plan("slot-8", 1, CachedConfig.unit(2, "gdt-8", "reward_type", 0)));
        List<String> init = new CopyOnWriteArrayList<>();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-84"), new ZjSdk.ZjSdkInitListener() {
            public void initSuccess() { init.add("ok"); }
            public void initFail(int code, String msg) { init.add("fail " + code); }
        });
        Jobs.await("the SDK started", () -> !init.isEmpty());
        assertEquals("[ok]", init.toString());
    }

    /** Hands the page the link, waits for the ad over the page and closes it with its close mark. */
    private static void playTheAd(Activity page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        int before = content.getChildCount();
        ConfigSaver.handleUrl("obdario://video_ad?comefrom=task_center", page);
        Jobs.await("the ad over the page", () -> content.getChildCount() > before);
        assertTrue(AdCacheSync.adShowing);
        FrameLayout ad = (FrameLayout) content.getChildAt(before);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        ad.getChildAt(1).performClick();
        Jobs.await("the ad closed", () -> !VideoAdManager.loadingInProgress);
        assertFalse(AdCacheSync.adShowing);
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void withTheSdkStartedTheSceneAdPlaysOverThePageAndCloses() throws Exception {
        startTheSdk();
        try (LocalBackend server = LocalBackend.start()) {
            server.on("webad:/ad_video.php", "{\"errno\":0,\"zj_ad_id\":\"slot-7\",\"trigger\":\"t\"}");
            playTheAd(Robolectric.buildActivity(SetHelpActivity.class).setup().get());
        }
    }

    @Test
    public void withPreloadOnTheShownAdLoadsTheNextAheadAndTheNextLinkPlaysIt() throws Exception {
        startTheSdk();
        AdCacheSync.setPangolinInit(true);
        try (LocalBackend server = LocalBackend.start()) {
            server.on("webad:/ad_video.php", "{\"errno\":0,\"zj_ad_id\":\"slot-7\",\"zj_pre_ad_id\":\"slot-8\"}");
            ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
            Activity page = Robolectric.buildActivity(SetHelpActivity.class).setup().get();
            playTheAd(page);
            RewardAdHolder next = AdConfig.getInstance().getCurrentRewardAd();
            assertNotNull("nothing loaded ahead", next);
            Jobs.await("the next ad loaded ahead", () -> next.rewardedAd != null);

            server.on("webad:/ad_video.php", "{\"errno\":0,\"zj_ad_id\":\"slot-8\"}");
            playTheAd(page);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull("the ad loaded ahead was not the one played", AdConfig.getInstance().getCurrentRewardAd());
            main.destroy();
        }
    }

    /** A Baidu unit set to its full-screen video (reward_type 1) loads as the slot's rewarded ad. */
    @Test
    public void aBaiduFullScreenVideoUnitLoadsAsTheSlotsRewardedAd() throws Exception {
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-84",
                CachedConfig.plan("slot-bd", 1, CachedConfig.unit(4, "bd-full", "reward_type", 1)));
        List<String> init = new CopyOnWriteArrayList<>();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-84"), new ZjSdk.ZjSdkInitListener() {
            public void initSuccess() { init.add("ok"); }
            public void initFail(int code, String msg) { init.add("fail " + code); }
        });
        Jobs.await("the SDK started", () -> !init.isEmpty());
        List<Object> answers = new CopyOnWriteArrayList<>();
        ZJRewardedAd.loadAd(Robolectric.buildActivity(SetHelpActivity.class).setup().get(), "slot-bd", "10001",
                new ZJRewardedAdLoadListener() {
                    @Override public void onAdLoaded(ZJRewardedAd ad) { answers.add(ad); }
                    @Override public void onError(int code, String message) { answers.add("load error " + code); }
                });
        Jobs.await("the slot's answer", () -> !answers.isEmpty());

        assertTrue(String.valueOf(answers.get(0)), answers.get(0) instanceof ZJRewardedAd);
    }

    /** A WM unit's rewarded ad rewards the watched video once; a tap on it is a click, not a second reward. */
    @Test
    public void aWmRewardedAdReportsATapAsAClickAndRewardsOnlyTheWatchedVideo() throws Exception {
        CachedConfig.leave(RuntimeEnvironment.getApplication(), "app-84",
                CachedConfig.plan("slot-wm", 1, CachedConfig.unit(29, "wm-7", "reward_type", 0)));
        List<String> init = new CopyOnWriteArrayList<>();
        ZjSdk.init(RuntimeEnvironment.getApplication(), new InitParams("app-84"), new ZjSdk.ZjSdkInitListener() {
            public void initSuccess() { init.add("ok"); }
            public void initFail(int code, String msg) { init.add("fail " + code); }
        });
        Jobs.await("the SDK started", () -> !init.isEmpty());
        Activity page = Robolectric.buildActivity(SetHelpActivity.class).setup().get();
        List<Object> answers = new CopyOnWriteArrayList<>();
        ZJRewardedAd.loadAd(page, "slot-wm", "10001", new ZJRewardedAdLoadListener() {
            @Override public void onAdLoaded(ZJRewardedAd ad) { answers.add(ad); }
            @Override public void onError(int code, String message) { answers.add("load error " + code); }
        });
        Jobs.await("the slot's answer", () -> !answers.isEmpty());
        ZJRewardedAd ad = (ZJRewardedAd) answers.get(0);
        List<String> events = new CopyOnWriteArrayList<>();
        ad.setAdInteractionListener(new ZJRewardedAdInteractionListener() {
            @Override public void onRewardVerify(String transId) { events.add("reward"); }
            @Override public void onRewardedAdShow() { events.add("show"); }
            @Override public void onRewardedAdClick() { events.add("click"); }
            @Override public void onRewardedAdClose() { events.add("close"); }
            @Override public void onRewardedAdShowError(int code, String message) { events.add("error " + code); }
        });

        ViewGroup content = page.findViewById(android.R.id.content);
        ad.show(page);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout shown = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        shown.getChildAt(0).performClick();
        shown.getChildAt(1).performClick();

        assertEquals(List.of("show", "reward", "click", "close"), events);
    }
}
