package com.misadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.view.activity.SetHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 84 (jobs.md): Rewarded video ads -- a web page's "obdario://video_ad?comefrom=..." link
 * (SetHelpActivity hands its links to ConfigSaver.handleUrl) starts VideoAdManager: it asks the
 * ad server which ad to play for the scene (webad:/ad_video.php, with the ad source the start
 * config chose, 3 = the ZJ SDK), keeps the slot id per scene and loads it through RewardAdHolder
 * and ZJRewardedAd. The SDK was never started (no ad network here), so the load fails and the user
 * is told; the loading flag is cleared so the next link can try again (also after a refused
 * answer from the ad server).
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
}
