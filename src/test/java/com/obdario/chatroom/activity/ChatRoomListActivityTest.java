package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 32 (jobs.md): Chat-room lists -- the room list (ChatRoomListActivity, opened by
 * ConfigSaver's "obdario://room_list" link) loads the first page of rooms from
 * groupmessage:/roomlist.php, shows the list's name and each room, keeps the answer as the next
 * open's cache, and a tap on a room opens that room (ChatRoomChatActivity with its id and key).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomListActivityTest {

    static final String ROOMS = "{\"errno\":0,\"list_name\":\"Squares\",\"config\":{},\"data\":[{\"room_id\":\"501\","
            + "\"name\":\"Tea House\",\"group_key\":\"k501\",\"role\":\"0\",\"type\":\"hall\",\"users\":{\"count\":\"12\",\"max\":\"50\"},"
            + "\"tips\":{\"time\":\"5\",\"title\":\"Welcome\",\"description\":\"Be kind\"}}]}";

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        PrefsUtils.putString("button_tabs", "");
    }

    private static android.view.View roomRow(ChatRoomListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_roomlist);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull("no room row", row);
        return row.itemView;
    }

    @Test
    public void theListShowsTheServersRoomsAndOpensTheTappedOne() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roomlist.php", ROOMS);
            ActivityController<ChatRoomListActivity> controller = Robolectric.buildActivity(ChatRoomListActivity.class).setup();
            ChatRoomListActivity activity = controller.get();

            RecordedRequest request = server.take("groupmessage:/roomlist.php");
            assertNotNull("the room list was not asked for", request);
            assertEquals("0", LocalBackend.param(request, "offset"));
            assertEquals("20", LocalBackend.param(request, "limit"));
            Jobs.await("the rooms", () -> activity.chatRoomEntities.size() == 1);
            assertEquals("Squares", activity.titleView.getTv_title().getText().toString());
            android.view.View row = roomRow(activity);
            assertEquals("Tea House", ((TextView) row.findViewById(R.id.tv_room_name)).getText().toString());

            row.findViewById(R.id.rel_roomlist).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertNotNull("the tap opened nothing", open);
            assertEquals(ChatRoomChatActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("501", open.getStringExtra("room_id"));
            assertEquals("k501", open.getStringExtra("key"));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theNextOpenShowsTheLastListWhileTheServerFails() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roomlist.php", ROOMS);
            ActivityController<ChatRoomListActivity> first = Robolectric.buildActivity(ChatRoomListActivity.class).setup();
            Jobs.await("the rooms", () -> first.get().chatRoomEntities.size() == 1);
            first.pause().stop().destroy();

            server.on("groupmessage:/roomlist.php", "{\"errno\":1}");
            ChatRoomListActivity second = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
            assertEquals(1, second.chatRoomEntities.size());
            assertEquals("Tea House", ((TextView) roomRow(second).findViewById(R.id.tv_room_name)).getText().toString());
        }
    }
}
