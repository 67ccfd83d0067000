/*
 * Checks the red packet flow end to end against LocalBackend, which serves a canned success for
 * live:/putpackets.php and records what the app sends. setUp signs in as 10001 and clears the kept
 * amount. The test opens the room screen with hall-room extras, taps the red packet button and
 * waits for the sheet. It then fills the coins, count and greeting fields and taps send. Finally
 * it asserts each request parameter and waits for "100" to be stored.
 */
package com.obdario.live.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.PrefsUtils;
import com.misadex.Settings2;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 38 (jobs.md): Live red packets -- in a room (ChatRoomChatActivity, opened as the room list
 * opens it) the bottom bar's red packet button opens LiveRedPacketSendFragment; the coins, count and
 * greeting typed there are put in the room (live:/putpackets.php with the room, the amount, the
 * count and where it comes from), and a sent packet keeps the amount for the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRedPacketSendJobTest {

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setNickname("Mia");
        // Gives the app-wide user profile the same id as the signed-in account, 10001, with a
        // nickname.
        ApplicationBase.userInfo = me;
        // Empties the kept amount so the test's last wait can only pass if this test's send stored
        // "100".
        PrefsUtils.putString("goldnum_redsend", "");
    }

    /** The extras RoomListBinder.startChatActivity puts on a tapped hall room. */
    private static Intent openRoom() {
        // The room_id "501" given here is the value the request's roomid must echo back.
        Intent intent = new Intent(ApplicationBase.instance, ChatRoomChatActivity.class);
        intent.putExtra("chatroom_name", "Tea House");
        intent.putExtra("type", 1);
        intent.putExtra("room_id", "501");
        intent.putExtra("key", "k501");
        intent.putExtra("role", "0");
        intent.putExtra("count", "12");
        intent.putExtra("inputmode", "");
        return intent;
    }

    @Test
    public void aRedPacketTypedInTheRoomIsPutInTheRoom() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/putpackets.php", "{\"errno\":0,\"content\":\"ok\"}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, openRoom()).setup().get();
            // Runs the main looper for a second so the room's posted setup work finishes before
            // the button is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            room.findViewById(R.id.imageReadGift).performClick();
            LiveRedPacketSendFragment[] opened = new LiveRedPacketSendFragment[1];
            // The sheet is looked up by its fragment tag and may be attached later, so the wait
            // needs both the fragment and its view before the fields are used.
            Jobs.await("the red packet sheet", () -> {
                opened[0] = (LiveRedPacketSendFragment) room.getSupportFragmentManager().findFragmentByTag("LiveSendRedPacketFragment");
                return opened[0] != null && opened[0].getView() != null;
            });
            LiveRedPacketSendFragment sheet = opened[0];

            ((EditText) sheet.getView().findViewById(R.id.live_red_coinnums)).setText("100");
            ((EditText) sheet.getView().findViewById(R.id.live_red_sendnums)).setText("5");
            ((EditText) sheet.getView().findViewById(R.id.live_red_intro)).setText("Good luck");
            sheet.getView().findViewById(R.id.layout_live_red_sendbtn).performClick();

            RecordedRequest put = server.take("live:/putpackets.php");
            assertNotNull("the red packet was not sent", put);
            assertEquals("501", LocalBackend.param(put, "roomid"));
            assertEquals("100", LocalBackend.param(put, "goldnum"));
            assertEquals("5", LocalBackend.param(put, "num"));
            assertEquals("Good luck", LocalBackend.param(put, "remark"));
            assertEquals("room", LocalBackend.param(put, "comeFrom"));
            // The amount is stored after the server's answer is handled, not when the request is
            // made, so this polls instead of checking once.
            Jobs.await("the amount kept for next time", () -> "100".equals(PrefsUtils.getString("goldnum_redsend", "")));
        }
    }
}
