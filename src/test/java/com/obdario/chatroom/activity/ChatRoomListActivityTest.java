/*
 * Robolectric tests of the room-list screen, the chat-room main tab and the square screen, each
 * run against a LocalBackend started in try-with-resources with canned answers registered before
 * the screen opens. Each test opens a screen, waits with Jobs.await for the asynchronous answer to
 * land in the screen's fields, forces a layout pass so rows exist, then taps a row and reads the
 * next started intent. The rooms answer ROOMS is shared by several tests. The room-list cache
 * written by one open is read by the next, so the cache test waits for the first answer to settle
 * before it swaps the server's reply.
 */
package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.PrefsUtils;
import com.obdario.chat.OpenScreens;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.fragment.ChatroomListFragment;
import com.obdario.view.activity.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 32 (jobs.md): Chat-room lists -- the room list (ChatRoomListActivity, opened by
 * ConfigSaver's "obdario://room_list" link) loads the first page of rooms from
 * groupmessage:/roomlist.php, shows the list's name and each room, keeps the answer as the next
 * open's cache, and a tap on a room opens that room (ChatRoomChatActivity with its id and key).
 * The main tab "chat_room" (ChatroomListFragment) lists and opens them the same way; with the room
 * switches on the link opens the square (ChatSquareActivity), whose hall rooms
 * (family:/openfamily_list.php, action hall) open the tapped room; its create button shows a
 * failed family check's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomListActivityTest {

    /**
     * One room (id 501, key k501, name Tea House) under the list name Squares; the tests read
     * these exact values back from the title, the row and the opened intent's extras.
     */
    public static final String ROOMS = "{\"errno\":0,\"list_name\":\"Squares\",\"config\":{},\"data\":[{\"room_id\":\"501\","
            + "\"name\":\"Tea House\",\"group_key\":\"k501\",\"role\":\"0\",\"type\":\"hall\",\"users\":{\"count\":\"12\",\"max\":\"50\"},"
            + "\"tips\":{\"time\":\"5\",\"title\":\"Welcome\",\"description\":\"Be kind\"}}]}";

    /**
     * The tab and square tests open their screens through this rule's open(...) instead of an
     * ActivityController they end themselves.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void signIn() {
        // Every test needs user 10001 with token t1 signed in before any screen asks the backend.
        Jobs.signIn("10001", "t1");
        // Cleared here and after each test so the single-tab list written by the chat-room tab
        // test applies to that test alone.
        PrefsUtils.putString("button_tabs", "");
    }

    @After
    public void clearTabs() {
        PrefsUtils.putString("button_tabs", "");
    }

    /**
     * Returns the first bound row of the room RecyclerView, failing the test if position 0 has no
     * holder.
     */
    private static android.view.View roomRow(ChatRoomListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView_roomlist);
        list.measure(0, 0);
        // The explicit pass gives the list a 1080x1920 size, so position 0 is bound to a holder
        // before the lookup below.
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

            // take returns the recorded request or null, hence the null check that follows.
            RecordedRequest request = server.take("groupmessage:/roomlist.php");
            assertNotNull("the room list was not asked for", request);
            // The first page starts at offset 0 with a page size of 20.
            assertEquals("0", LocalBackend.param(request, "offset"));
            assertEquals("20", LocalBackend.param(request, "limit"));
            // The rooms arrive asynchronously; the title and row are only checked once the one
            // room from ROOMS is in the list.
            Jobs.await("the rooms", () -> activity.chatRoomEntities.size() == 1);
            assertEquals("Squares", activity.titleView.getTv_title().getText().toString());
            android.view.View row = roomRow(activity);
            assertEquals("Tea House", ((TextView) row.findViewById(R.id.tv_room_name)).getText().toString());

            // The tap target is the row's rel_roomlist view, not the row root.
            row.findViewById(R.id.rel_roomlist).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertNotNull("the tap opened nothing", open);
            assertEquals(ChatRoomChatActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("501", open.getStringExtra("room_id"));
            assertEquals("k501", open.getStringExtra("key"));
            // Ends the screen while the backend is still open.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theNextOpenShowsTheLastListWhileTheServerFails() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roomlist.php", ROOMS);
            // The first open fills the cache from ROOMS.
            ActivityController<ChatRoomListActivity> first = Robolectric.buildActivity(ChatRoomListActivity.class).setup();
            // the first open's own answer is cached before the server fails (an earlier test's
            // cache may already show the rooms)
            server.await("groupmessage:/roomlist.php");
            // Waiting until isRoomListRequesting is false as well as for one room ensures the
            // first answer has been handled, not just a cached copy shown.
            Jobs.await("the rooms", () -> first.get().chatRoomEntities.size() == 1 && !first.get().isRoomListRequesting);
            first.pause().stop().destroy();

            // From here the server answers with errno 1.
            server.on("groupmessage:/roomlist.php", "{\"errno\":1}");
            ChatRoomListActivity second = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
            // Checked straight after setup with no wait: the cached room must already be on screen
            // while the failing request is still outstanding.
            assertEquals(1, second.chatRoomEntities.size());
            assertEquals("Tea House", ((TextView) roomRow(second).findViewById(R.id.tv_room_name)).getText().toString());
        }
    }

    @Test
    public void aHiddenFamilyRoomAloneLeavesTheListEmpty() {
        try (LocalBackend server = LocalBackend.start()) {
            // With roomchat_list_show set to 0 under show_myfamily, the only room, of type
            // myfamily, must be dropped from the list.
            server.on("groupmessage:/roomlist.php", "{\"errno\":0,\"list_name\":\"Squares\","
                    + "\"config\":{\"show_myfamily\":{\"roomchat_list_show\":\"0\"}},\"data\":[{\"room_id\":\"502\","
                    + "\"name\":\"My Family\",\"group_key\":\"k502\",\"role\":\"0\",\"type\":\"myfamily\",\"users\":{\"count\":\"3\",\"max\":\"50\"}}]}");
            ChatRoomListActivity activity = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
            server.await("groupmessage:/roomlist.php");
            // Waits on the request flag, not on a count, because the expected count 0 is also the
            // count before any answer.
            Jobs.await("the answer", () -> !activity.isRoomListRequesting);
            assertEquals(0, activity.chatRoomEntities.size());
        }
    }

    @Test
    public void theChatRoomTabListsTheRoomsAndOpensTheTappedOne() {
        // A tab list holding only chat_room makes that tab the one MainTabActivity shows first,
        // which the next assertions depend on.
        PrefsUtils.putString("button_tabs", "[{\"name\":\"chat_room\",\"title\":\"Rooms\"}]");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roomlist.php", ROOMS);
            MainTabActivity main = screens.open(MainTabActivity.class);
            assertEquals(MainTabActivity.TAB_CHAT_ROOM, main.tabHost.getCurrentTabTag());
            ChatroomListFragment tab = (ChatroomListFragment) main.getSupportFragmentManager().findFragmentByTag(MainTabActivity.TAB_CHAT_ROOM);

            assertEquals("0", LocalBackend.param(server.await("groupmessage:/roomlist.php"), "offset"));
            Jobs.await("the rooms", () -> tab.roomList.size() == 1);
            ListView list = tab.listView;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // The ListView's header views come before the rooms, so the first room sits at the
            // index equal to the header count, for example 1 with one header.
            int first = list.getHeaderViewsCount();
            View row = list.getChildAt(first);
            assertEquals("Tea House", ((TextView) row.findViewById(R.id.tv_room_name)).getText().toString());

            // The position and id passed are both that index, the same value ListView gives a
            // click on that child.
            list.performItemClick(row, first, first);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertNotNull("the tap opened nothing", open);
            assertEquals(ChatRoomChatActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("501", open.getStringExtra("room_id"));
            assertEquals("k501", open.getStringExtra("key"));
        }
    }

    @Test
    public void theRoomListLinkOpensTheSquareWhoseHallRoomOpensTheRoom() {
        try (LocalBackend server = LocalBackend.start()) {
            // One hall room, 601, with count 5 and max_users 100, so the count label can be told
            // apart from the maximum.
            server.on("family:/openfamily_list.php", "{\"errno\":0,\"total_count\":\"5\",\"list\":[{\"room_id\":\"601\","
                    + "\"name\":\"Hall One\",\"avatar\":\"\",\"count\":\"5\",\"max_users\":\"100\"}]}");
            // A plain Activity serves only as the context the link is handled from.
            Activity screen = screens.open(Activity.class);
            ConfigSaver.handleUrl("obdario://room_list", screen);
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(ChatSquareActivity.class.getName(), link.getComponent().getClassName());
            ChatSquareActivity square = screens.open(ChatSquareActivity.class, link);

            // The square asks openfamily_list.php with action hall for its official rooms.
            assertEquals("hall", LocalBackend.param(server.await("family:/openfamily_list.php"), "action"));
            Jobs.await("the hall rooms", () -> square.officialAdapter.getItemCount() == 1);
            RecyclerView hall = square.officialRoomList;
            hall.measure(0, 0);
            hall.layout(0, 0, 1080, 400);
            View room = hall.getChildAt(0);
            assertEquals("Hall One", ((TextView) room.findViewById(R.id.room_title_tv)).getText().toString());
            // The label shows the count 5 with a suffix, not max_users 100.
            assertEquals("5人", ((TextView) room.findViewById(R.id.room_num_tv)).getText().toString());

            room.performClick();
            Intent open = shadowOf(square).getNextStartedActivity();
            assertNotNull("the tap opened nothing", open);
            assertEquals(ChatRoomChatActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("601", open.getStringExtra("room_id"));

            // the create button's family check (create_family_check.php) fails: its message is shown
            square.createRoomButton.performClick();
            Jobs.await("the failed check told", () -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
