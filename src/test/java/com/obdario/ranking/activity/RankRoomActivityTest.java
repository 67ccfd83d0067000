/*
 * A Robolectric test opens RankRoomActivity with a room id and one board tab, and the backend
 * answers room_ranklist.php with two entries. The request must carry the room id, the tab's name
 * and offset 0. On screen, the first entry must appear as the top user and the second further down
 * the list. findText searches the window's views depth-first for an exact text.
 */
package com.obdario.ranking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 56 (jobs.md): Leaderboards, a room's board -- the chat room's ranking box opens
 * RankRoomActivity with the room id and the room's board tabs; each tab's page asks
 * room_ranklist.php for its board, shows the first entry as the top user and lists the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class RankRoomActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theRoomBoardShowsItsTopUser() {
        try (LocalBackend server = LocalBackend.start()) {
            // Luna comes first and so becomes the top user, while Mia is the entry expected in the
            // list below.
            server.on("api:/room_ranklist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Luna\","
                    + "\"desc\":\"999\"},{\"userid\":\"20003\",\"nickname\":\"Mia\",\"desc\":\"500\"}]}");
            ArrayList<CustomTabItem> tabs = new ArrayList<>();
            // The second argument, "tuhao", is the value the page sends as its name parameter, and
            // "Wealth" is the tab's title.
            tabs.add(new CustomTabItem("Wealth", "tuhao"));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankRoomActivity.class)
                    .putExtra("KEY_ROOM_ID", "r1").putExtra("KEY_TABS", tabs);
            RankRoomActivity screen = Robolectric.buildActivity(RankRoomActivity.class, intent).setup().get();

            RecordedRequest board = server.take("api:/room_ranklist.php");
            assertNotNull("no room board request", board);
            assertEquals("r1", LocalBackend.param(board, "roomid"));
            assertEquals("tuhao", LocalBackend.param(board, "name"));
            assertEquals("0", LocalBackend.param(board, "offset"));
            View root = screen.getWindow().getDecorView();
            Jobs.await("the board's top user", () -> findText(root, "Luna"));
            // the rest of the board is listed below the top user
            Jobs.await("the board's next row", () -> {
                // Each check first moves the main looper 100 ms, which lets delayed work that
                // fills the list run between polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return findText(root, "Mia");
            });
        }
    }

    /**
     * An exact, whole-text match on any TextView, checked depth-first and returning at the first
     * hit.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
