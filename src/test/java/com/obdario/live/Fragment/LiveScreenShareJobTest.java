package com.obdario.live.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.CompressListener;
import com.misadex.PrefsUtils;
import com.misadex.Settings2;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.view.RecordView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 40 (jobs.md): screen-recording share from a live room. The room page (ContentFragment) shows
 * its record panel (RecordView); a tap on the circle asks the system for the screen capture
 * (MediaProjection), the allowed capture starts the ScreenRecorder, a second tap stops it and the
 * page hands the clip to LiveScreenShareFragment, whose share to the feed logs the room's share
 * (member:/share_log, share_from live with the room id) and uploads the compressed clip
 * (blognew:/upload.php) that it then posts (blog_publish.php); the share screen's back closes it
 * and the room's bar comes back. The screen encoder and the compressor (MediaCodec) do not run
 * under Robolectric: the test writes the compressed clip and hands over the compressor's end.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenShareJobTest {

    @After
    public void tearDown() {
        // Clears share_roomid so a later test does not find this room's id still stored.
        PrefsUtils.putString("share_roomid", "");
    }

    @Test
    public void aRecordOfTheRoomIsHandedToTheShareScreenAndPostedAsTheRoomsClip() throws Exception {
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/joinliveroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\","
                    + "\"nickname\":\"Anchor\",\"status\":\"connected\",\"playurl\":\"rtmp://stream/r77\"}}");
            server.on("blognew:/upload.php", "{\"errno\":\"0\",\"url\":\"https://v.test/clip.mp4\"}");
            server.on("blognew:/blog_publish.php", "{\"errno\":\"0\"}");
            server.on("member:/share_log", "{\"errno\":\"0\",\"share\":{\"url\":\"https://m.test/v/1\",\"title\":\"{anchor_name} live\"}}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                    .putExtra("videoPath", "rtmp://stream/r77").putExtra("liveRoomId", "r77").putExtra("liveAnchorId", "20002");
            PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, open).setup().get();
            // The test waits for the stream so the page fragment and the joined room's data (the
            // anchor's nickname) are in place before they are read.
            Jobs.await("the stream started", () -> room.liveStarted);
            // the room's page over the video, as PlaybackActivity.addContentFragment places it
            ContentFragment page = (ContentFragment) room.getSupportFragmentManager().findFragmentById(R.id.fl_content_container);

            // nothing in the tree opens the panel (the room's "more" menu is absent): show it
            RecordView panel = page.getView().findViewById(R.id.recordView);
            panel.setVisibility(View.VISIBLE);
            // The room's operation view is hidden while the panel shows. The end of the test
            // checks that closing the share brings the bottom bar back.
            page.setOperationViewVisible(false);
            panel.recordCircle.performClick();
            // The first tap only asks for capture consent. The recorder starts only once RESULT_OK
            // reaches the room.
            ShadowActivity.IntentForResult consent = shadowOf(room).getNextStartedActivityForResult();
            assertNotNull("the screen capture was not asked for", consent);
            shadowOf(room).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
            assertNotNull("the allowed capture started no recorder", panel.recorder);

            // This is zeroed so the second tap, which comes right after the first, counts as a new
            // tap.
            panel.lastClickTime = 0;
            panel.recordCircle.performClick();
            // 300 ms lets the stop and the share screen's fragment transaction run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            LiveScreenShareFragment share = (LiveScreenShareFragment) page.getChildFragmentManager().findFragmentByTag("fl_live_screen_show");
            assertNotNull("the stopped record reached no share screen", share);
            assertEquals("r77", share.getArguments().getString("share_roomid"));
            assertEquals("the joined room's anchor", "Anchor", share.getArguments().getString("nickName"));

            // the compressed clip: VideoCompressor (MediaCodec) does not run here, so its end is handed
            // to the share screen as CompressListener hands it
            Files.write(Paths.get(panel.outputPath), new byte[]{0, 0, 0, 24});
            new CompressListener(share).onSuccess();

            share.getView().findViewById(R.id.layout_dynamic).performClick();
            RecordedRequest log = server.take("member:/share_log");
            assertNotNull("the share was not logged", log);
            assertEquals("video", LocalBackend.param(log, "type"));
            assertEquals("live", LocalBackend.param(log, "share_from"));
            // For a live share, blog_id carries the room id r77.
            assertEquals("r77", LocalBackend.param(log, "blog_id"));
            // The toast shown on the share log's answer marks that answer as handled. The upload
            // is checked only after it.
            Jobs.await("the share's answer", () -> "分享成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertNotNull("the clip was not uploaded", server.take("blognew:/upload.php"));
            // the post goes once the upload's answer is handled on the main thread (it may come
            // after the share record's, which the toast waited for)
            RecordedRequest post = server.await("blognew:/blog_publish.php");
            // The post carries the URL from the upload's answer.
            assertEquals("https://v.test/clip.mp4", LocalBackend.param(post, "video_url"));

            share.getView().findViewById(R.id.layout_reset).performClick();
            // Idling lets the removal of the share screen finish before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("the share screen stayed open", page.getChildFragmentManager().findFragmentByTag("fl_live_screen_show"));
            assertEquals(View.GONE, panel.getVisibility());
            assertTrue(page.getBottomBar().getVisibility() == View.VISIBLE);
        }
    }

    /** The record panel's limit: a record left running stops by itself at 60 s and goes to the share. */
    @Test
    public void aRecordStopsByItselfAtTheLimitAndGoesToTheShareScreen() {
        Jobs.signIn("10001", "t1");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/joinliveroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\",\"status\":\"connected\",\"playurl\":\"rtmp://s/r77\"}}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class)
                    .putExtra("videoPath", "rtmp://s/r77").putExtra("liveRoomId", "r77").putExtra("liveAnchorId", "20002");
            PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, open).setup().get();
            ContentFragment page = (ContentFragment) room.getSupportFragmentManager().findFragmentById(R.id.fl_content_container);
            RecordView panel = page.getView().findViewById(R.id.recordView);
            panel.setVisibility(View.VISIBLE);
            panel.recordCircle.performClick();
            shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertNull("the share opened before the limit", page.getChildFragmentManager().findFragmentByTag("fl_live_screen_show"));
            // Two more seconds make 61 s in all, past the 60 s limit. The record has stopped by
            // itself and its share screen is open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull("the record still runs past the limit", panel.recorder);
            LiveScreenShareFragment share = (LiveScreenShareFragment) page.getChildFragmentManager().findFragmentByTag("fl_live_screen_show");
            assertNotNull("the record stopped at the limit reached no share screen", share);
            // The share receives 59 as mRecordTime, although the stop falls between 59 s and 61 s.
            assertEquals(59, share.getArguments().getInt("mRecordTime"));
        }
    }
}
