package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.obdario.chat.OpenScreens;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 27 (jobs.md): In-chat games -- the game list a chat room opens (ChatRoomChatActivity
 * .openGameList: KEY_INDEXFROM "2") asks game:/get_game_list.php, shows each game by name, and a
 * tapped game goes to the room as its invite event (EVENT_CODE_0091 with the game's id); a refused
 * list (errno not 0) shows the server's reason and no games.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    /** Stands where the chat room listens for the tapped game. */
    public static class Room {
        final List<Object> invites = new ArrayList<>();

        @EventSubscriber(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(EventMessage<Object> event) {
            if ("EVENT_CODE_0091".equals(event.getKey())) {
                invites.add(event.getData());
            }
        }
    }

    private final Room room = new Room();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        EventBus.getDefault().register(room);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(room);
    }

    @Test
    public void theRoomsGameListInvitesToTheTappedGame() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("game:/get_game_list.php", "{\"errno\":0,\"data\":{\"game_list\":["
                    + "{\"id\":\"g7\",\"name\":\"Dice\",\"icon\":\"\"},{\"id\":\"g8\",\"name\":\"Truth\",\"icon\":\"\"}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class);
            intent.putExtra("KEY_INDEXFROM", "2");
            GameListActivity list = screens.open(GameListActivity.class, intent);

            RecordedRequest request = server.take("game:/get_game_list.php");
            assertNotNull("the list did not ask for the games", request);
            RecyclerView games = list.listFragment.recyclerView;
            Jobs.await("the games", () -> games.getAdapter() != null && games.getAdapter().getItemCount() == 2);
            games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            games.layout(0, 0, 1080, 1920);
            View first = games.getChildAt(0);
            assertEquals("Dice", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

            first.performClick();
            Jobs.await("the invite", () -> room.invites.size() == 1);
            assertEquals("g7", room.invites.get(0));
        }
    }

    @Test
    public void aRefusedListShowsTheServersReason() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("game:/get_game_list.php", "{\"errno\":1,\"content\":\"Games are closed tonight\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class);
            intent.putExtra("KEY_INDEXFROM", "2");
            GameListActivity list = screens.open(GameListActivity.class, intent);

            assertNotNull(server.take("game:/get_game_list.php"));
            Jobs.await("the reason shown", () -> "Games are closed tonight".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, list.listFragment.gameItems.size());
        }
    }
}
