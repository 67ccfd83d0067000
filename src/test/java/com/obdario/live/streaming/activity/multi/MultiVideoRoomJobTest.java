package com.obdario.live.streaming.activity.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastActions;
import com.misadex.ConfigSaver;
import com.misadex.PrefsUtils;
import com.misadex.Settings2;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.entity.UpMicInfoBean;
import com.obdario.live.view.MultiPersonInfoView;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 37 (jobs.md): Multi-person video rooms -- a live list tap opens MultiVideoRoomActivity (the
 * room screen MultiLiveModeUtils picks when no mode is set) with the room's id, anchor and stream;
 * the screen asks live:/init.php for the rooms' settings and keeps them (user list refresh, the
 * room menu), shows the room's page (ContentFragment) with its stream and mic-seat views bound, and
 * the page joins the room on the server (groupmessage:/joinvideoroom.php), whose room info it keeps;
 * leaving the screen leaves the room (groupmessage:/exit_video_room.php). A tap on another user's
 * mic seat opens the gift panel aimed at them, a tap on the seat's name that user's card over the
 * page (LiveUserInfoFragment, live:/getuserinfo.php), as do a room link to the user's card and
 * the gift panel's receiver row; the card's close (CLOSE_NOTICE index 12) takes it away, and back
 * closes the card and the gift panel before it leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiVideoRoomJobTest {

    /**
     * The refresh interval is set to 0 and the menu cleared, so the first test sees the values
     * written from the init answer (15, "share") rather than ones left by an earlier test.
     */
    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
        PrefsUtils.putInt("getliveusers_refresh", 0);
        PrefsUtils.putString("live_menu_user", "");
    }

    @Test
    public void theRoomOpensWithTheRoomSettingsAndItsPage() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/init.php", "{\"errno\":0,\"data\":{\"getliveusers_refresh\":\"15\","
                    + "\"menu\":[{\"key\":\"share\",\"value\":\"Share\"}]}}");
            server.on("groupmessage:/joinvideoroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\","
                    + "\"userid\":\"20002\",\"playurl\":\"rtmp://stream/r77\",\"notice\":\"Welcome\"}}");

            // as LiveListFragment.joinRoom builds it
            Intent fromList = new Intent(RuntimeEnvironment.getApplication(), MultiVideoRoomActivity.class);
            fromList.putExtra("videoPath", "rtmp://stream/r77");
            fromList.putExtra("roomName", "Evening show");
            fromList.putExtra("liveRoomId", "r77");
            fromList.putExtra("liveAnchorId", "20002");
            fromList.putExtra("extCapture", false);
            fromList.putExtra("orientation", false);
            // The controller is kept so the test can later drive pause, stop and destroy itself.
            ActivityController<MultiVideoRoomActivity> screen = Robolectric.buildActivity(MultiVideoRoomActivity.class, fromList).setup();
            MultiVideoRoomActivity room = screen.get();

            assertNotNull("the rooms' settings were not requested", server.take("live:/init.php"));
            Jobs.await("the rooms' settings kept", () -> PrefsUtils.getInt("getliveusers_refresh", 0) == 15);
            assertEquals(true, PrefsUtils.getString("live_menu_user", "").contains("share"));

            Jobs.await("the room's page", () -> room.contentFragment != null);
            // The activity's textureView must be the same view object as the one in the page's
            // layout, not a copy.
            assertSame(room.contentFragment.getContentView().findViewById(R.id.textureView), room.textureView);
            assertNotNull("the first mic seat's video view", room.cameraViewOne);

            RecordedRequest join = server.take("groupmessage:/joinvideoroom.php");
            assertNotNull("the room was never joined on the server", join);
            assertEquals("r77", LocalBackend.param(join, "roomid"));
            Jobs.await("the joined room's info", () -> room.getRoomInfo() != null);
            assertEquals("Welcome", room.getRoomInfo().getNotice());

            // Back and then full teardown come first; the exit request is looked for only after
            // destroy.
            room.onBackPressed();
            screen.pause().stop().destroy();
            RecordedRequest exit = server.take("groupmessage:/exit_video_room.php");
            assertNotNull("the room was not left on the server", exit);
            // a multipart form
            assertTrue(exit.getBody().clone().readUtf8().contains("r77"));
        }
    }

    @Test
    public void aSeatOpensTheGiftPanelForItsUserAndItsNameTheirCard() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/joinvideoroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\"}}");
            server.on("live:/getuserinfo.php", "{\"errno\":\"0\",\"data\":{\"userid\":\"30003\",\"nickname\":\"Guest\"}}");
            Intent fromList = new Intent(RuntimeEnvironment.getApplication(), MultiVideoRoomActivity.class)
                    .putExtra("videoPath", "rtmp://stream/r77").putExtra("liveRoomId", "r77").putExtra("liveAnchorId", "20002");
            MultiVideoRoomActivity room = Robolectric.buildActivity(MultiVideoRoomActivity.class, fromList).setup().get();
            // Waits for the page's view as well, because the seats are found in its content view.
            Jobs.await("the room's page", () -> room.contentFragment != null && room.contentFragment.getView() != null);

            MultiPersonInfoView seat = room.contentFragment.getContentView().findViewById(R.id.person_two);
            MultiUserListBean.MikeUserlistBean guest = new MultiUserListBean.MikeUserlistBean();
            guest.setUserid("30003");
            seat.setMikeUserInfo(guest, "");
            // The seat's user, 30003, is not the signed-in 10001, so a tap on the seat aims the
            // gift panel at them. receiverIds holds that id as a string.
            seat.performClick();
            Jobs.await("the gift panel", () -> room.contentFragment.getChildFragmentManager().findFragmentByTag("GiftFragment") != null);
            assertEquals("30003", ((GiftCommonFragment) room.contentFragment.getChildFragmentManager().findFragmentByTag("GiftFragment")).receiverIds);

            // A tap on the name instead opens the card, whose request carries both the user and
            // the room id.
            seat.getTv_name().performClick();
            Jobs.await("the user's card", () -> card(room) != null);
            RecordedRequest info = server.take("live:/getuserinfo.php");
            assertNotNull("the card asked for no user", info);
            assertEquals("30003", LocalBackend.param(info, "userid"));
            assertEquals("r77", LocalBackend.param(info, "roomid"));
            // contentEquals is used because getText returns a CharSequence.
            Jobs.await("the card's name", () -> "Guest".contentEquals(card(room).nameView.getText()));
            // The card is closed before each next way of opening it, so every await below can only
            // be met by a fresh card.
            card(room).closeView.performClick();
            Jobs.await("the card closed", () -> card(room) == null);

            // a room link to a user's card, as a message or page in the room hands it on
            ConfigSaver.handleUrl("obdario://video_room_userinfo_pop?roomid=r77&userid=30003", room);
            Jobs.await("the linked user's card", () -> card(room) != null);
            card(room).closeView.performClick();
            Jobs.await("the linked card closed", () -> card(room) == null);

            // the gift panel's receiver row opens the receiver's card (Show_live_userinfo)
            ((GiftCommonFragment) room.contentFragment.getChildFragmentManager().findFragmentByTag("GiftFragment")).userTopLayout.performClick();
            Jobs.await("the receiver's card", () -> card(room) != null);

            // back closes what covers the room: the card and the gift panel
            room.onBackPressed();
            Jobs.await("the panels closed", () -> card(room) == null
                    && room.contentFragment.getChildFragmentManager().findFragmentByTag("GiftFragment") == null);
            // A single back closes both the card and the gift panel and still leaves the room
            // open.
            assertTrue(!room.isFinishing());
        }
    }

    @Test
    public void theMicButtonOfOnesOwnSeatMutesAndReopensOnesMic() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/joinvideoroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\"}}");
            Intent fromList = new Intent(RuntimeEnvironment.getApplication(), MultiVideoRoomActivity.class)
                    .putExtra("videoPath", "rtmp://stream/r77").putExtra("liveRoomId", "r77").putExtra("liveAnchorId", "20002");
            MultiVideoRoomActivity room = Robolectric.buildActivity(MultiVideoRoomActivity.class, fromList).setup().get();
            Jobs.await("the room's page", () -> room.contentFragment != null && room.contentFragment.getView() != null);

            // the server's notice that one is on the mic (ACTION_UP_MIC)
            UpMicInfoBean up = new UpMicInfoBean();
            up.setAction("up");
            up.setUserid("10001");
            up.setRoomid("r77");
            // The broadcast goes out through the application. The id matches the signed-in user,
            // and connectLiveManager being set is what the test takes as being on the mic.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BroadcastActions.ACTION_UP_MIC).putExtra("data", up));
            Jobs.await("on the mic", () -> room.connectLiveManager != null);

            // The own seat here is person_one; the guest tests use person_two.
            MultiPersonInfoView seat = room.contentFragment.getContentView().findViewById(R.id.person_one);
            MultiUserListBean.MikeUserlistBean self = new MultiUserListBean.MikeUserlistBean();
            self.setUserid("10001");
            seat.setMikeUserInfo(self, "");
            seat.setVisibility(View.VISIBLE);
            seat.getIv_mic().performClick();
            assertEquals("muted", "0", self.getMike_status());
            seat.getIv_mic().performClick();
            assertEquals("reopened", "1", self.getMike_status());
        }
    }

    /** The other multi room screen (MultiPlaybackActivity): the close mark on its name bar leaves the room. */
    @Test
    public void theCloseMarkOfTheRoomsNameBarLeavesTheRoom() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/joinvideoroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\"}}");
            Intent fromList = new Intent(RuntimeEnvironment.getApplication(), MultiPlaybackActivity.class)
                    .putExtra("videoPath", "rtmp://stream/r77").putExtra("liveRoomId", "r77").putExtra("liveAnchorId", "20002");
            MultiPlaybackActivity room = Robolectric.buildActivity(MultiPlaybackActivity.class, fromList).setup().get();
            Jobs.await("the room's page", () -> room.hasContentFragment() && room.getContentFragment().getView() != null);

            room.findViewById(R.id.iv_water_mark_close).performClick();
            // Checked right after the click with no wait, so leaving must happen within the click
            // itself.
            assertTrue("the close mark left the room open", room.isFinishing());
        }
    }

    /**
     * A room link followed from a room with back_room_time (ConfigSaver: video_room_live) opens the
     * next room with the last room's info; the next room shows the back-to-room bubble (vs_float),
     * whose tap takes the user back to the last room.
     */
    @Test
    public void theBackBubbleOfALinkedRoomLeadsBackToTheLastRoom() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/joinvideoroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\"}}");
            server.on("groupmessage:/join_room_check.php", "{\"errno\":0,\"data\":{\"room_id\":\"r88\",\"userid\":\"30003\"}}");
            Intent fromList = new Intent(RuntimeEnvironment.getApplication(), MultiVideoRoomActivity.class)
                    .putExtra("videoPath", "rtmp://stream/r77").putExtra("liveRoomId", "r77").putExtra("liveAnchorId", "20002");
            MultiVideoRoomActivity room = Robolectric.buildActivity(MultiVideoRoomActivity.class, fromList).setup().get();
            // The link is followed only once the room's info is in, since the next room is opened
            // with the last room's info.
            Jobs.await("the joined room's info", () -> room.getRoomInfo() != null);

            ConfigSaver.handleUrl("obdario://video_room_live?roomid=r88&userid=30003&back_room_time=5", room);
            // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
            // removes the intent it returns, so it cannot be called again after the wait.
            Intent[] next = new Intent[1];
            Jobs.await("the linked room", () -> (next[0] = shadowOf(room).getNextStartedActivity()) != null);
            assertEquals("r88", next[0].getStringExtra("liveRoomId"));
            // The linked room is built from that intent, as a real start would build it.
            MultiVideoRoomActivity linked = Robolectric.buildActivity(MultiVideoRoomActivity.class, next[0]).setup().get();

            linked.findViewById(R.id.csl_float_back).performClick();
            assertTrue(linked.isFinishing());
            Intent back = shadowOf(linked).getNextStartedActivity();
            assertNotNull("the bubble led nowhere", back);
            assertEquals("r77", back.getStringExtra("liveRoomId"));
        }
    }

    /** A link to the room the user is in (the server's check_enter) says so and keeps the room. */
    @Test
    public void aLinkToTheRoomOneIsInKeepsTheRoom() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/joinvideoroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\"}}");
            // The check answer names the room already open and carries check_enter. The test
            // expects that text as a toast and the room kept.
            server.on("groupmessage:/join_room_check.php", "{\"errno\":0,\"data\":{\"room_id\":\"r77\",\"userid\":\"20002\",\"check_enter\":\"Already here\"}}");
            Intent fromList = new Intent(RuntimeEnvironment.getApplication(), MultiVideoRoomActivity.class)
                    .putExtra("videoPath", "rtmp://stream/r77").putExtra("liveRoomId", "r77").putExtra("liveAnchorId", "20002");
            MultiVideoRoomActivity room = Robolectric.buildActivity(MultiVideoRoomActivity.class, fromList).setup().get();

            ConfigSaver.handleUrl("obdario://video_room_live?roomid=r77&userid=20002", room);
            // Waits for either outcome, so a wrong one fails on the asserts below instead of
            // timing out.
            Jobs.await("the link's answer", () -> room.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
            // String.valueOf turns a missing toast into the text "null", which fails the compare
            // instead of throwing.
            assertEquals("Already here", String.valueOf(ShadowToast.getTextOfLatestToast()));
            assertTrue(!room.isFinishing());
        }
    }

    /**
     * Returns null while no card is shown over the page.
     */
    private static LiveUserInfoFragment card(MultiVideoRoomActivity room) {
        return (LiveUserInfoFragment) room.contentFragment.getChildFragmentManager().findFragmentByTag("LiveUserInfoFragment");
    }

    /** A guest on a mic seat mutes their mic (the engine's audio-mute event): the seat shows the mute icon. */
    @Test
    public void aMutedSeatShowsTheMuteIcon() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/joinvideoroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"r77\",\"userid\":\"20002\"}}");
            Intent fromList = new Intent(RuntimeEnvironment.getApplication(), MultiVideoRoomActivity.class)
                    .putExtra("videoPath", "rtmp://stream/r77").putExtra("liveRoomId", "r77").putExtra("liveAnchorId", "20002");
            MultiVideoRoomActivity room = Robolectric.buildActivity(MultiVideoRoomActivity.class, fromList).setup().get();
            Jobs.await("the room's page", () -> room.contentFragment != null && room.contentFragment.getView() != null);

            MultiPersonInfoView seat = room.contentFragment.getContentView().findViewById(R.id.person_two);
            MultiUserListBean.MikeUserlistBean guest = new MultiUserListBean.MikeUserlistBean();
            guest.setUserid("30003");
            guest.setMike_status("1");
            seat.setMikeUserInfo(guest, "");
            seat.setVisibility(View.VISIBLE);

            // The listener is called directly rather than through the engine. A true flag shows
            // the mic icon and false hides it, even though the seat's status stays "1".
            room.userStateListener.putFlag("30003", true);
            assertEquals("muted", View.VISIBLE, seat.getIv_mic().getVisibility());
            room.userStateListener.putFlag("30003", false);
            assertEquals("unmuted", View.GONE, seat.getIv_mic().getVisibility());
        }
    }
}
