package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.kt.GiftMemberListListActivity;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Job 43 (jobs.md): Gift panels &amp; sending, in a chat room -- the room's gift button opens the
 * common gift panel in the room's panel container (gift:/gift_list from "chatroom" and the
 * balance); sending with no recipient chosen opens the room's member list to choose one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomGiftPanelTest {

    @Before
    public void signIn() {
        // the room's wave and progress views redraw without end: frames only run when the clock moves
        ShadowChoreographer.setPaused(true);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setNickname("Mia");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void theRoomsGiftButtonOpensThePanelAndAsksForARecipient() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"100\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("gift:/gift_list", "{\"errno\":0,\"data\":[{\"id\":\"11\",\"name\":\"Rose\",\"price\":\"1\",\"multi\":\"1\"}]}");
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"goldcoin\":\"100\"}}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, ChatRoomChatActivityTest.openRoom()).setup().get();

            room.findViewById(R.id.send_gift_btn).performClick();
            GiftCommonFragment[] panel = new GiftCommonFragment[1];
            // the panel loads its gifts once it has slid in: the clock must move
            for (int i = 0; i < 200 && ((panel[0] = find(room)) == null || panel[0].findSelectedGift() == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                ChatRoomChatActivityTest.sleep();
            }
            assertNotNull("the panel shows no gift", panel[0].findSelectedGift());
            RecordedRequest list = server.take("gift:/gift_list");
            assertEquals("chatroom", LocalBackend.param(list, "comefrom"));

            panel[0].getView().findViewById(R.id.btn_live_send_gift).performClick();
            Intent members = shadowOf(room).getNextStartedActivity();
            assertNotNull("sending to nobody did not offer the members", members);
            assertEquals(GiftMemberListListActivity.class.getName(), members.getComponent().getClassName());
            assertEquals("501", members.getStringExtra("KEY_ROOM_ID"));
        }
    }

    private static GiftCommonFragment find(ChatRoomChatActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftCommonFragment) {
                return (GiftCommonFragment) f;
            }
        }
        return null;
    }
}
