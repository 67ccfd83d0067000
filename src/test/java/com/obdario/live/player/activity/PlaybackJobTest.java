/*
 * Tests PlaybackActivity against a LocalBackend. Every test opens the room with the same intent
 * from fromList, and the joinliveroom.php response decides the path. A "connected" status makes
 * the stream start and gives the room page its info. A "disconnected" status sends the viewer to
 * LiveEndedActivity and finishes the room. An agreemic IM notice opens CapStreamingPKActivity as
 * role 2, and a later endmic notice sends that screen back to a watching screen and closes it.
 */
package com.obdario.live.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.CallActionConstants;
import com.misadex.ChatManager;
import com.misadex.MultiLiveModeUtils;
import com.misadex.PrefsUtils;
import com.misadex.Settings2;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 35 (jobs.md): Watch a single-host live room -- PlaybackActivity, opened with the room the
 * live list hands over (room id, anchor, stream), joins the room (live:/joinliveroom.php); a
 * connected room's info goes to the room page (ContentFragment) and its stream plays, while a
 * room whose host has left sends the viewer to LiveEndedActivity. When the host agrees to the
 * viewer's mic request, the server's notice (an IM message: agreemic) takes the viewer to the
 * co-host screen CapStreamingPKActivity with the room's token.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobTest {

    /**
     * Each test starts signed in as user 10001 with the same Settings2 value.
     */
    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
    }

    /**
     * Builds the same launch intent for every test, so the join request's roomid and userid can be
     * checked against r77 and 20002.
     */
    private static Intent fromList() {
        // as LiveListFragment.joinRoom builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackActivity.class);
        intent.putExtra("videoPath", "rtmp://stream/r77");
        intent.putExtra("roomName", "Evening show");
        intent.putExtra("liveRoomId", "r77");
        intent.putExtra("liveAnchorId", "20002");
        intent.putExtra("extCapture", false);
        intent.putExtra("orientation", false);
        return intent;
    }

    @Test
    public void aConnectedRoomIsJoinedAndPlays() {
        try (LocalBackend server = LocalBackend.start()) {
            // Has a connected status and a playurl, which the test expects to start the stream.
            // The nickname "Anchor" is what the room page's info must carry.
            server.on("live:/joinliveroom.php", "{\"errno\":0,\"live_model\":\"0\",\"pull_method\":\"1\",\"data\":{\"roomid\":\"r77\","
                    + "\"userid\":\"20002\",\"nickname\":\"Anchor\",\"status\":\"connected\",\"playurl\":\"rtmp://stream/r77\"}}");
            PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, fromList()).setup().get();

            RecordedRequest join = server.take("live:/joinliveroom.php");
            assertNotNull("the room was not joined", join);
            assertEquals("r77", LocalBackend.param(join, "roomid"));
            assertEquals("20002", LocalBackend.param(join, "userid"));

            Jobs.await("the stream started", () -> room.liveStarted);
            // The test reads the room page as the second entry of the room's fragments array and
            // casts it to ContentFragment.
            ContentFragment page = (ContentFragment) room.fragments[1];
            assertNotNull("the room page has no room info", page.getRoomInfo());
            assertEquals("Anchor", page.getRoomInfo().getNickname());
            assertTrue(room.playStarted);
        }
    }

    @Test
    public void aLiveConfigWithoutACarObjectStillOpensTheRoom() {
        try (LocalBackend server = LocalBackend.start()) {
            // mycar is an empty string here, not an object. The room must still apply follow_time,
            // stored as sticker_follow_time = 7, and start the stream.
            server.on("live:/init.php", "{\"errno\":0,\"data\":{\"follow_time\":7,\"mycar\":\"\"}}");
            server.on("live:/joinliveroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\","
                    + "\"status\":\"connected\",\"playurl\":\"rtmp://stream/r77\"}}");
            PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, fromList()).setup().get();

            assertNotNull("the live settings were not requested", server.take("live:/init.php"));
            Jobs.await("the live settings applied", () -> PrefsUtils.getInt("sticker_follow_time", 0) == 7);
            Jobs.await("the stream started", () -> room.liveStarted);
        }
    }

    @Test
    public void aRoomWhoseHostLeftShowsTheEndedScreen() {
        try (LocalBackend server = LocalBackend.start()) {
            // A disconnected status with no playurl, which is the host-left case.
            server.on("live:/joinliveroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\",\"status\":\"disconnected\"}}");
            PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, fromList()).setup().get();

            // A one-slot array, so the lambda can hand the found intent out to the asserts after
            // the wait.
            Intent[] next = new Intent[1];
            Jobs.await("the ended screen", () -> {
                Intent i = shadowOf(room).getNextStartedActivity();
                // Skips every other started intent, including ones with no component, until one
                // for LiveEndedActivity appears or the queue runs empty.
                while (i != null && !LiveEndedActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                    i = shadowOf(room).getNextStartedActivity();
                }
                return (next[0] = i) != null;
            });
            assertEquals("r77", next[0].getStringExtra("roomid"));
            assertEquals("20002", next[0].getStringExtra("userId"));
            // Opening the ended screen must also finish the room.
            assertTrue(room.isFinishing());
        }
    }

    @Test
    public void theHostsAgreementToTheMicRequestOpensTheCoHostScreen() {
        // Grants camera and audio recording to the application before the room opens, so the
        // mic-agreement path runs with both held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/joinliveroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\","
                    + "\"status\":\"connected\",\"playurl\":\"rtmp://stream/r77\"}}");
            PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, fromList()).setup().get();
            Jobs.await("the stream started", () -> room.liveStarted);
            // Drains the intents the room started while opening, so the next intent read can only
            // come from the IM message.
            while (shadowOf(room).getNextStartedActivity() != null) {
                // screens the room opened before
            }

            // as the IM layer hands a received message on (MSAppCommon)
            Intent message = new Intent(CallActionConstants.SIP_MESSAGE_ACTION);
            message.putExtra("sipMessage", Jobs.sent("{\"errno\":0,\"data\":[{\"type\":\"agreemic\",\"roomtoken\":\"tok-1\",\"roomid\":\"r77\"}]}"));
            message.putExtra("from", "8000");
            // Hands the message to ChatManager the way the IM layer would; the idle call after it
            // runs the main-looper work it posts.
            ChatManager.getInstance().handleIntent(RuntimeEnvironment.getApplication(), message);
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(room).getNextStartedActivity();
            assertNotNull("the agreed mic request opened nothing", next);
            assertEquals(CapStreamingPKActivity.class.getName(), next.getComponent().getClassName());
            // Role 2 is the viewer's co-host role; the intent also carries the notice's roomtoken
            // and roomid.
            assertEquals(2, next.getIntExtra("role", 0));
            assertEquals("tok-1", next.getStringExtra("roomtoken"));
            assertEquals("r77", next.getStringExtra("liveRoomId"));
        }
    }

    /**
     * When the host ends the co-host mic (IM notice endmic, which ConfigSaver sends as
     * LIVE_CLOSE_MIC), the viewer's co-host screen (CapStreamingPKActivity, role 2) goes back to
     * watching the room (its EXIT_PK_MIC branch) and closes.
     */
    @Test
    public void theHostEndingTheMicTakesTheCoHostBackToTheRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/joinliveroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\","
                    + "\"status\":\"connected\",\"playurl\":\"rtmp://stream/r77\"}}");
            PlaybackActivity room = Robolectric.buildActivity(PlaybackActivity.class, fromList()).setup().get();
            Jobs.await("the stream started", () -> room.liveStarted);
            while (shadowOf(room).getNextStartedActivity() != null) {
                // screens the room opened before
            }
            // Delivers the same agreemic notice as the previous test, here through Jobs.receive
            // from the same sender, to get the co-host intent.
            Jobs.receive("8000", "{\"errno\":0,\"data\":[{\"type\":\"agreemic\",\"roomtoken\":\"tok-1\",\"roomid\":\"r77\"}]}");
            shadowOf(Looper.getMainLooper()).idle();
            CapStreamingPKActivity coHost = Robolectric.buildActivity(CapStreamingPKActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();

            // An endmic notice with no other fields; the co-host screen is expected to finish and
            // start a watching screen.
            Jobs.receive("8000", "{\"errno\":0,\"data\":[{\"type\":\"endmic\"}]}");
            Jobs.await("the co-host screen closed", coHost::isFinishing);
            Intent back = shadowOf(coHost).getNextStartedActivity();
            assertNotNull("the co-host went nowhere", back);
            // the room's watching screen (MultiLiveModeUtils: by the live mode the config sets)
            assertEquals(MultiLiveModeUtils.getLiveActivityClass().getName(), back.getComponent().getClassName());
            // The watching screen gets the room id back, and the fromPK flag, which defaults to
            // false, must be set.
            assertEquals("r77", back.getStringExtra("liveRoomId"));
            assertTrue(back.getBooleanExtra("fromPK", false));
        }
    }
}
