package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.BroadcastSender;
import com.misadex.ChatCallVideoManager;
import com.misadex.ConfigSaver;
import com.misadex.DeviceUtils2;
import com.misadex.PrefsUtils;
import com.misadex.UserCache;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.service.VideoChatService;
import com.obdario.control.init.ApplicationBase;
import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.im.data.avc.CallTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 29 (jobs.md): 1:1 video call -- a video call link ("obdario://dail?type=2&userid=...")
 * checks the call with the server (im:/check_call.php, type "video", which also picks the RTC
 * video mode); with the beauty bundles still to fetch it opens their download screen
 * (UpLoadingActivity, index 2), which then opens the video call screen ChatCallVideoManager picks
 * as an outgoing call to that user, and that screen places the video call to the callee.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallLinkTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        // Each test starts from an empty call config; the ringing test's own timeouts would
        // otherwise carry into the tests after it.
        PrefsUtils.putString("voip_conf", "{}");
        // a ringing call screen asks to dismiss the lock screen (with no callback): the phone is locked
        shadowOf((KeyguardManager) ApplicationBase.instance.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // The call screens find camera, microphone and storage already granted.
        shadowOf(ApplicationBase.instance).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any call an earlier test left up is ended before this one starts.
        RensaVioAVChatManager.getInstance().onCallStateUpdate(false, null);
        // The call check sets the video mode, so it goes back to 0 before each test.
        RensaVioAVChatManager.getInstance().setVideoModel(0);
        // the user store is JVM-wide too: a peer another test cached with an avatar is shown without asking the server
        UserCache.getInstance("10001").deleteUser("20002");
    }

    /** The call manager is JVM-wide: a call left up would keep the next tests' rooms and players from starting. */
    @After
    public void endTheCall() {
        RensaVioAVChatManager.getInstance().onCallStateUpdate(false, null);
    }

    @Test
    public void aClearedVideoCallOpensTheCallScreenAndCallsTheCallee() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":0,\"video_model\":\"1\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            // true means the link was handled; type=2 makes it a video call.
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=2&userid=20002", host));
            RecordedRequest check = server.take("im:/check_call.php");
            assertNotNull("the call was not checked", check);
            assertEquals("video", LocalBackend.param(check, "type"));
            // without the beauty bundles on the phone the link first opens their download screen
            Jobs.await("the beauty download screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            Intent beauty = shadowOf(host).getNextStartedActivity();
            assertEquals(UpLoadingActivity.class.getName(), beauty.getComponent().getClassName());
            // Index 2 is the beauty bundles' download.
            assertEquals(2, beauty.getIntExtra("index", 0));
            UpLoadingActivity upLoading = Robolectric.buildActivity(UpLoadingActivity.class, beauty).setup().get();

            // once the bundles are in (its download listener's onComplete) it opens the call screen
            upLoading.launchTargetActivity();
            Intent open = shadowOf(upLoading).getNextStartedActivity();
            assertEquals(ChatCallVideoManager.getCallActivityClass().getName(), open.getComponent().getClassName());
            assertEquals("20002", open.getStringExtra("called_userid"));
            // call_out marks the call as outgoing, from this user to the callee.
            assertTrue(open.getBooleanExtra("call_out", false));

            Robolectric.buildActivity(ChatCallVideoManager.getCallActivityClass(), open).setup();
            // The call is placed after the screen sets up, so the test waits for its data and the
            // callee's id.
            Jobs.await("the video call", () -> RensaVioAVChatManager.getInstance().getCallData() != null
                    && "20002".equals(RensaVioAVChatManager.getInstance().getCallData().getToId()));
            assertEquals(CallTypeEnum.VIDEO, RensaVioAVChatManager.getInstance().getCallData().getCallTypeEnum());
        }
    }

    /**
     * The call screen's info panel (VideoCallInfoView) shows the peer a follow button while the
     * peer is not followed (isfollowed 0); its tap follows the peer (friend:/addfollow.php) and the
     * button goes once the server has it.
     */
    @Test
    public void theInfoPanelsFollowTapFollowsThePeer() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":0,\"video_model\":\"1\"}");
            // With isfollowed 0 the peer is not followed, so the panel shows the follow button.
            server.on("user:/userinfo.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Amy\",\"isfollowed\":\"0\"}");
            server.on("friend:/addfollow.php", "{\"errno\":0,\"isfollowed\":\"2\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=2&userid=20002", host));
            Jobs.await("the beauty download screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            UpLoadingActivity upLoading = Robolectric.buildActivity(UpLoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            upLoading.launchTargetActivity();
            VideoChatActivity screen = Robolectric.buildActivity(VideoChatActivity.class, shadowOf(upLoading).getNextStartedActivity()).setup().get();
            // The nickname arrives from user:/userinfo.php, which shows the panel has loaded the
            // peer.
            Jobs.await("the peer on the info panel", () -> "Amy".equals(screen.callInfoView.getTv_nickanme().getText().toString()));
            assertEquals(View.VISIBLE, screen.callInfoView.getTv_focus().getVisibility());

            screen.callInfoView.getTv_focus().performClick();
            RecordedRequest follow = server.take("friend:/addfollow.php");
            assertNotNull("the tap followed no one", follow);
            assertEquals("20002", LocalBackend.param(follow, "userid"));
            // The button goes only after the server's answer, not at the tap.
            Jobs.await("the follow button gone", () -> screen.callInfoView.getTv_focus().getVisibility() == View.GONE);
        }
    }

    /**
     * The small-window call's service (which the video call screen starts) follows the call's
     * states as the call layer relays them (calling_state): the SIP engine's "ringing" (state 7)
     * marks the call as in progress and leaves it up (heard under the raw SIP action, whose extra
     * is callState, every report read as state 0 and ended the call).
     */
    @Test
    public void theCallServiceFollowsTheRingingCall() {
        // the ringing call's no-answer timeout (video_alert_time, s) does not fall due here
        PrefsUtils.putString("voip_conf", "{\"video_wait_time\":600,\"video_alert_time\":600}");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("im:/check_call.php", "{\"errno\":0,\"video_model\":\"1\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=2&userid=20002", host));
            Jobs.await("the beauty download screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            UpLoadingActivity upLoading = Robolectric.buildActivity(UpLoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            upLoading.launchTargetActivity();
            Intent open = shadowOf(upLoading).getNextStartedActivity();
            assertEquals(VideoChatActivity.class.getName(), open.getComponent().getClassName());
            Robolectric.buildActivity(VideoChatActivity.class, open).setup();
            // The video call screen starts the small window's service on setup.
            Intent started = shadowOf(ApplicationBase.instance).getNextStartedService();
            assertEquals(VideoChatService.class.getName(), started.getComponent().getClassName());
            // Flags 0 and start id 1; isStoppedBySelf below tells whether the service ended
            // itself.
            ServiceController<VideoChatService> service = Robolectric.buildService(VideoChatService.class, started).create().startCommand(0, 1);
            // The call is marked not in progress, so the wait below can only pass through the
            // ringing report.
            ChatCallVideoManager.getInstance().setInCall(false);

            // the SIP engine reports the callee's phone ringing (SipManager), the app's receiver relays it
            BroadcastSender.sendCallState(7);
            Jobs.await("the call in progress", () -> ChatCallVideoManager.getInstance().isInCall());
            assertFalse("the call service ended the call", shadowOf(service.get()).isStoppedBySelf());
            // The service is torn down here; otherwise it would stay running into later tests.
            service.destroy();
        }
    }

    /**
     * The full-screen video call (RTCStreamingActivity, the small call window turned off; here a
     * SIP video call, as the check answers) hears the server's notices for its room as the
     * small-window screen (VideoChatActivity) does: agreemic (roomid, roomtoken, ConfigSaver's
     * LIVE_CONFERENCE) becomes the call's room, and stop (LIVE_ANCHOR_STOP) hangs the call up.
     */
    @Test
    public void theFullScreenCallTakesTheServersRoomAndEndsOnItsStop() {
        // The call config is shared through the JVM; its small-window setting is saved here and
        // restored in finally.
        AfterBean.CallConfig callConfig = ApplicationBase.getAfterBean().getCall_config();
        String smallWindow = callConfig.getSmall_video_window();
        // "-1" turns the small call window off, so the full-screen RTCStreamingActivity opens.
        callConfig.setSmall_video_window("-1");
        try (LocalBackend server = LocalBackend.start()) {
            // video_model "0" makes this a SIP video call.
            server.on("im:/check_call.php", "{\"errno\":0,\"video_model\":\"0\"}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            assertTrue(ConfigSaver.handleUrl("obdario://dail?type=2&userid=20002", host));
            Jobs.await("the beauty download screen", () -> shadowOf(host).peekNextStartedActivity() != null);
            UpLoadingActivity upLoading = Robolectric.buildActivity(UpLoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            upLoading.launchTargetActivity();
            Intent open = shadowOf(upLoading).getNextStartedActivity();
            assertEquals(RTCStreamingActivity.class.getName(), open.getComponent().getClassName());
            RTCStreamingActivity screen = Robolectric.buildActivity(RTCStreamingActivity.class, open).setup().get();

            // as the IM layer hands a received server notice on (MSAppCommon)
            Jobs.receive("10000", "{\"errno\":0,\"data\":[{\"type\":\"agreemic\",\"roomid\":\"" + DeviceUtils2.encryptServerText("7001") + "\",\"roomtoken\":\"rt-7001\"}]}");
            Jobs.await("the call's room", () -> screen.roomEntity != null && "7001".equals(screen.roomEntity.roomid));
            assertEquals("rt-7001", screen.roomEntity.roomtoken);
            Jobs.receive("10000", "{\"errno\":0,\"data\":[{\"type\":\"stop\"}]}");
            // A "stop" notice for the room hangs the call up and closes the screen.
            Jobs.await("the call hung up", screen::isFinishing);
        } finally {
            callConfig.setSmall_video_window(smallWindow);
        }
    }
}
