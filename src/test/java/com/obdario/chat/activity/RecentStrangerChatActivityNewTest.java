/*
 * Robolectric tests of the strangers' conversation folder, each run against a LocalBackend that
 * try-with-resources closes when the test ends, even on a failed assertion. The first test writes
 * one conversation straight into the signed-in user's ConversationInfo store and waits for the
 * folder's list to show it. The second drives a refresh by hand and waits for the fragment's
 * listLoading flag to clear. Both reach the folder through RecentStrangerMsgFragment's static
 * currentInstance, so they read it only after the screen is opened.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConversationInfo;
import com.obdario.chat.OpenScreens;
import com.obdario.chat.activity.fragment.RecentStrangerMsgFragment;
import com.obdario.chat.entity.RecentMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20 (jobs.md): Conversation list -- the strangers' folder (RecentStrangerChatActivityNew, opened
 * from the list's stranger row without extras) lists the stored conversations with name and text.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentStrangerChatActivityNewTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // The owner id signed in here is the same id the conversation store is opened with below,
        // so the folder reads that store.
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theStrangersFolderListsTheStoredConversations() {
        try (LocalBackend server = LocalBackend.start()) {
            RecentMessage message = new RecentMessage();
            message.setUserid("20030");
            message.setShowName("Zed");
            message.setMessage("hello stranger");
            message.setCreateTime(System.currentTimeMillis());
            // Saved before the screen opens, so the folder's first load already finds it in the
            // store.
            ConversationInfo.getInstance("10001").saveRecentMessage(message);

            screens.open(RecentStrangerChatActivityNew.class);
            // The fragment holds a pull-to-refresh wrapper, and its refreshable view is the
            // ListView that holds the rows.
            ListView list = (ListView) RecentStrangerMsgFragment.currentInstance.getPullRefreshListView().getRefreshableView();
            // Rows appear asynchronously, so this polls row(), which lays out the list again on
            // each try.
            Jobs.await("the conversation listed", () -> row(list) != null);
            View row = row(list);
            assertEquals("Zed", ((TextView) row.findViewById(R.id.chat_recent_name)).getText().toString());
            assertEquals("hello stranger", ((TextView) row.findViewById(R.id.chat_recent_content)).getText().toString());
        }
    }

    /**
     * A pull on the folder's list reloads its room row (groupmessage:/roomlist.php); a hall the
     * server sends without its users object still ends that load, so a later pull asks again.
     */
    @Test
    public void aRoomWithoutUsersStillEndsTheRoomListLoad() {
        try (LocalBackend server = LocalBackend.start()) {
            // The hall entry carries room_id, type and name but no users key, which is the case
            // under test.
            server.on("groupmessage:/roomlist.php", "{\"errno\":0,\"data\":[{\"room_id\":\"701\",\"type\":\"hall\",\"name\":\"Hall\"}]}");
            screens.open(RecentStrangerChatActivityNew.class);
            RecentStrangerMsgFragment folder = RecentStrangerMsgFragment.currentInstance;
            // The fragment's own pull view is passed in, as a real pull would do.
            folder.onRefresh(folder.getPullRefreshListView());
            // Waits until the request has reached the backend, so the flag below is not read
            // before the load has begun.
            server.await("groupmessage:/roomlist.php");
            // The await fails by timing out if the load without users never clears listLoading.
            Jobs.await("the room list load ended", () -> !folder.listLoading);
        }
    }

    /**
     * A ListView creates its child views only during layout, so it is measured and laid out at
     * exactly 1080 by 1920 first. The first child that contains a chat_recent_name view is
     * returned. If no child has one, for example before any row has loaded, the result is null.
     */
    private static View row(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.chat_recent_name) != null) return child;
        }
        return null;
    }
}
