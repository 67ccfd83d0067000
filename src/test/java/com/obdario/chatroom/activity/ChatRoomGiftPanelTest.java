package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.chatroom.activity.ChatRoomChatActivityTest.ticking;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.UserCacheStore;
import com.obdario.chat.entity.ChatMessage;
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

import java.util.List;

/**
 * Job 43 (jobs.md): Gift panels &amp; sending, in a chat room -- the room's gift button opens the
 * common gift panel in the room's panel container (gift:/gift_list from "chatroom" and the
 * balance); sending with no recipient chosen opens the room's member list
 * (groupmessage:/gift_users.php), and the member chosen there gets the gift: the room's send
 * queue sends it to the room and shows the sent gift message in the room's list.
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
        // Kept equal to the signed-in id 10001, which the sent gift message's sender is checked
        // against.
        ApplicationBase.userInfo = me;
    }

    @Test
    public void theRoomsGiftPanelSendsToTheMemberChosenInTheList() {
        try (LocalBackend server = LocalBackend.start()) {
            // An empty message answer keeps the room's list empty, so the only message that can
            // appear later is the sent gift.
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"100\",\"data\":{},\"type\":[],\"messages\":[]}");
            // One gift (id 11, price 1) gives findSelectedGift exactly one choice, and that id is
            // looked for in the sent body.
            server.on("gift:/gift_list", "{\"errno\":0,\"data\":[{\"id\":\"11\",\"name\":\"Rose\",\"price\":\"1\",\"multi\":\"1\"}]}");
            // A balance of 100 covers the price of 1.
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"goldcoin\":\"100\"}}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, ChatRoomChatActivityTest.openRoom()).setup().get();

            room.findViewById(R.id.send_gift_btn).performClick();
            // A one-element array, because a value assigned inside the lambda below must live in
            // an effectively final holder.
            GiftCommonFragment[] panel = new GiftCommonFragment[1];
            // the panel loads its gifts once it has slid in
            ticking("the panel's gift", () -> (panel[0] = find(room)) != null && panel[0].findSelectedGift() != null);
            RecordedRequest list = server.take("gift:/gift_list");
            assertEquals("chatroom", LocalBackend.param(list, "comefrom"));

            // No recipient is chosen yet, so this press must open the member list instead of
            // sending.
            panel[0].getView().findViewById(R.id.btn_live_send_gift).performClick();
            Intent members = shadowOf(room).getNextStartedActivity();
            assertNotNull("sending to nobody did not offer the members", members);
            assertEquals(GiftMemberListListActivity.class.getName(), members.getComponent().getClassName());
            assertEquals("501", members.getStringExtra("KEY_ROOM_ID"));

            // Registered before the picker is built, since the picker asks for its members as it
            // opens.
            server.on("groupmessage:/gift_users.php", "{\"errno\":0,\"data\":{\"boy\":[{\"userid\":\"20002\",\"nickname\":\"Bob\"}],"
                    + "\"girl\":[],\"visitor\":[]},\"type\":[{\"key\":\"boy\",\"name\":\"Gods\",\"count\":\"1\"}]}");
            GiftMemberListListActivity picker = Robolectric.buildActivity(GiftMemberListListActivity.class, members).setup().get();
            View[] row = new View[1];
            // Only a row that is itself VISIBLE counts, because a matching row can exist while
            // hidden.
            ticking("the room's member", () -> (row[0] = findShown(picker.getWindow().getDecorView(), R.id.cl_root)) != null);
            row[0].performClick();
            picker.findViewById(R.id.cl_ensure).performClick();
            // The choice comes back to the panel asynchronously, so wait for receiverIds before
            // sending again.
            ticking("the chosen recipient", () -> "20002".equals(panel[0].receiverIds));
            panel[0].getView().findViewById(R.id.btn_live_send_gift).performClick();
            // the room's send queue posts the gift to the room and shows the sent gift message
            List<ChatMessage> messages = room.messageAdapter.getMessageList();
            ticking("the sent gift in the room", () -> !messages.isEmpty());
            // The newest message is at the end of the adapter's list.
            ChatMessage sent = messages.get(messages.size() - 1);
            assertEquals("10001", sent.getFromUserid());
            // The body is JSON: Forward lists the receiver ids as numbers, and the gift's id
            // appears as a string.
            assertTrue(sent.getBody(), sent.getBody().contains("\"Forward\":[20002]") && sent.getBody().contains("\"id\":\"11\""));
        }
    }

    /**
     * In the room's member list, a search that finds a member of another tab than the one shown
     * and "select all" choose the members found: the gift panel gets that member as recipient.
     */
    @Test
    public void selectAllOverASearchChoosesTheMembersFound() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"100\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("gift:/gift_list", "{\"errno\":0,\"data\":[{\"id\":\"11\",\"name\":\"Rose\",\"price\":\"1\",\"multi\":\"1\"}]}");
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"goldcoin\":\"100\"}}");
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, ChatRoomChatActivityTest.openRoom()).setup().get();
            room.findViewById(R.id.send_gift_btn).performClick();
            GiftCommonFragment[] panel = new GiftCommonFragment[1];
            ticking("the panel's gift", () -> (panel[0] = find(room)) != null && panel[0].findSelectedGift() != null);
            panel[0].getView().findViewById(R.id.btn_live_send_gift).performClick();
            Intent members = shadowOf(room).getNextStartedActivity();

            // Bob is under "boy" and Ann under "girl", so the search must find a member outside
            // the first tab.
            server.on("groupmessage:/gift_users.php", "{\"errno\":0,\"data\":{\"boy\":[{\"userid\":\"20002\",\"nickname\":\"Bob\"}],"
                    + "\"girl\":[{\"userid\":\"20003\",\"nickname\":\"Ann\"}],\"visitor\":[]},"
                    + "\"type\":[{\"key\":\"boy\",\"name\":\"Gods\",\"count\":\"1\"},{\"key\":\"girl\",\"name\":\"Goddesses\",\"count\":\"1\"}]}");
            GiftMemberListListActivity picker = Robolectric.buildActivity(GiftMemberListListActivity.class, members).setup().get();
            // the list bound first is the one the last open cached; the search goes over the fresh one
            String cacheKey = "KEY_GIFT_USERS_" + members.getStringExtra("KEY_ROOM_ID");
            // String.valueOf turns a missing cache entry into "null", which never contains "Ann",
            // so the wait goes on until the fresh list is stored and a row is shown.
            ticking("the room's fresh members", () -> String.valueOf(UserCacheStore.getInstance().getString(cacheKey)).contains("Ann")
                    && findShown(picker.getWindow().getDecorView(), R.id.cl_root) != null);
            ((EditText) picker.findViewById(R.id.et_search)).setText("Ann");
            // Select all after the search must pick only the member found (20003), not Bob.
            picker.findViewById(R.id.view_selectAll).performClick();
            picker.findViewById(R.id.cl_ensure).performClick();
            ticking("the chosen recipient", () -> "20003".equals(panel[0].receiverIds));
        }
    }

    /**
     * Depth-first search for the first view with this id that is itself VISIBLE. An ancestor's
     * visibility is not checked. Returns null when nothing matches.
     */
    private static View findShown(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first GiftCommonFragment among the room's top-level fragments, or null before
     * the panel is attached. Child fragments are not searched.
     */
    private static GiftCommonFragment find(ChatRoomChatActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftCommonFragment) {
                return (GiftCommonFragment) f;
            }
        }
        return null;
    }
}
