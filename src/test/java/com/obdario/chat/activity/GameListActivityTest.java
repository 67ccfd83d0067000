/*
 * Drives the in-room game flow under Robolectric against a LocalBackend that answers each endpoint
 * with canned JSON, and checks each step by the request it sends or the screen it starts. The
 * shared path into a room taps the first row of the room list, opens the started room through the
 * OpenScreens rule, and taps its "+" button so the function panel is showing. From there the tests
 * follow the panel's entries, the game list, a tapped game and the signed URL of an accepted game.
 * The last two tests open the game list directly with the same KEY_INDEXFROM "2" the room uses.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.chatroom.activity.ChatRoomChatActivityTest.ticking;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.chat.OpenScreens;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.activity.ChatRoomListActivityTest;
import com.obdario.common.entity.RedPointBean;
import com.obdario.control.init.ApplicationBase;
import com.misadex.HttpApi;
import com.misadex.MenuHelper;
import com.obdario.view.activity.SetHelpActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 27 (jobs.md): In-chat games -- the game list a chat room opens from its function panel
 * (ChatRoomChatActivity.openGameList: KEY_INDEXFROM "2") asks game:/get_game_list.php, shows each
 * game by name, and a tapped game goes to the room (its invite event EVENT_CODE_0091 with the
 * game's id); a refused list (errno not 0) shows the server's reason and no games.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    /**
     * Every screen in these tests is opened, and in the last test recreated, through this rule
     * rather than built directly.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // The signed-in user id 10001 and token t1 are the values the same-host game URL test
        // later expects as _userid and _token.
        Jobs.signIn("10001", "t1");
    }

    /** The room list's first room, opened by a tap, with its "+" button tapped. */
    ChatRoomChatActivity aRoomFromTheListWithItsPanel() {
        ChatRoomListActivity rooms = screens.open(ChatRoomListActivity.class);
        // ROOMS is expected to hold exactly one room, so this wait ends only once the list has
        // loaded it.
        Jobs.await("the rooms", () -> rooms.chatRoomEntities.size() == 1);
        RecyclerView roomList = rooms.findViewById(R.id.recyclerView_roomlist);
        // RecyclerView only creates view holders after measure and layout, so without these two
        // calls findViewHolderForAdapterPosition(0) would find no row to click.
        roomList.measure(0, 0);
        roomList.layout(0, 0, 1080, 1920);
        roomList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_roomlist).performClick();
        // the room's wave and progress views redraw without end: frames only run when the clock moves
        ShadowChoreographer.setPaused(true);
        // The click only records the started intent; opening it here through the rule is what
        // actually runs the room activity.
        ChatRoomChatActivity room = screens.open(ChatRoomChatActivity.class, shadowOf(rooms).getNextStartedActivity());
        room.bottomInputView.moreImage.performClick();
        // the panel opens once the keyboard has had 100 ms to go
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return room;
    }

    /**
     * From the room list: the room's "+" button (ChatBottomInputView type 4) opens the function
     * panel, which lists the entries of message:/get_bottom_menu.php whose keys it knows; its
     * "game" entry opens the game list, whose tapped game reaches the room (game:/check_send.php
     * for the room); a second tap on "+" hands back to the keyboard.
     */
    @Test
    public void theRoomsPlusButtonOpensItsPanelWhoseGameEntryStartsTheTappedGame() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roomlist.php", ChatRoomListActivityTest.ROOMS);
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("message:/get_bottom_menu.php", "{\"errno\":0,\"data\":[{\"key\":\"game\",\"name\":\"Games\"},"
                    + "{\"key\":\"new_thing\",\"name\":\"Soon\"},{\"key\":\"dice\",\"name\":\"Dice\"}]}");
            server.on("game:/get_game_list.php", "{\"errno\":0,\"data\":{\"game_list\":["
                    + "{\"id\":\"g7\",\"name\":\"Dice\",\"icon\":\"\"},{\"id\":\"g8\",\"name\":\"Truth\",\"icon\":\"\"}]}}");
            server.on("game:/check_send.php", "{\"errno\":0,\"data\":{}}");
            ChatRoomChatActivity room = aRoomFromTheListWithItsPanel();
            // The menu is asked for the room that was tapped, so the room id 501 from ROOMS
            // travels as roomid.
            RecordedRequest menu = server.await("message:/get_bottom_menu.php");
            assertNotNull("the \"+\" button asked for no function panel", menu);
            assertEquals("501", LocalBackend.param(menu, "roomid"));
            FunctionPanelFragment panel = (FunctionPanelFragment) room.currentFragment;
            // ticking is used instead of a plain wait because the choreographer is paused and time
            // has to move for frames to run; the three served entries become two because new_thing
            // is a key the panel does not know, leaving game first and dice second.
            ticking("the server's entries", () -> panel.entities.size() == 2 && "dice".equals(panel.entities.get(1).key));
            assertEquals("game", panel.entities.get(0).key);

            // Position 0 is the game entry checked just above.
            panel.gridView.performItemClick(null, 0, 0);
            Intent games = shadowOf(room).getNextStartedActivity();
            assertEquals(GameListActivity.class.getName(), games.getComponent().getClassName());
            assertEquals("2", games.getStringExtra("KEY_INDEXFROM"));
            // The game list is opened from the intent the panel started, so it sees the same
            // KEY_INDEXFROM the test asserted.
            GameListActivity list = screens.open(GameListActivity.class, games);
            assertNotNull("the list did not ask for the games", server.take("game:/get_game_list.php"));
            RecyclerView gameList = list.listFragment.recyclerView;
            ticking("the games", () -> gameList.getAdapter() != null && gameList.getAdapter().getItemCount() == 2);
            // EXACTLY specs give the list a fixed 1080 by 1920 size, so layout binds its rows and
            // child 0 is the first served game, g7 named Dice.
            gameList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            gameList.layout(0, 0, 1080, 1920);
            View first = gameList.getChildAt(0);
            assertEquals("Dice", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
            first.performClick();
            RecordedRequest check = server.await("game:/check_send.php");
            assertNotNull("the tapped game did not reach the room", check);
            // The tapped row's id g7 travels as gametype, and roomid 501 shows the list still
            // knows which room opened it.
            assertEquals("g7", LocalBackend.param(check, "gametype"));
            assertEquals("501", LocalBackend.param(check, "roomid"));

            room.bottomInputView.moreImage.performClick();
            // The panel was open, so this second tap on "+" is expected to close it and show the
            // soft keyboard again.
            assertTrue("a second tap on \"+\" did not bring the keyboard back",
                    shadowOf(room.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        }
    }

    /**
     * An entry the server marks new (after config redpoint_set_list, is_show "1") shows so in the
     * room's function panel until it is opened: the tap clears it for this panel's kind
     * (ChatRoomChatActivity.markFunctionRead, MenuHelper's red-point flag).
     */
    @Test
    public void anOpenedNewEntryIsNewNoMore() {
        // The flag is given for both the roomchat and family kinds, so the entry reads as new
        // whichever kind the panel's panelIndex stands for.
        ApplicationBase.getAfterBean().setRedpoint_set_list(new Gson().fromJson("{\"roomchat\":[{\"key\":\"game\",\"is_show\":\"1\"}],"
                + "\"family\":[{\"key\":\"game\",\"is_show\":\"1\"}]}", RedPointBean.class));
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roomlist.php", ChatRoomListActivityTest.ROOMS);
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            server.on("message:/get_bottom_menu.php", "{\"errno\":0,\"data\":[{\"key\":\"game\",\"name\":\"Games\"}]}");
            server.on("game:/get_game_list.php", "{\"errno\":0,\"data\":{\"game_list\":[]}}");
            ChatRoomChatActivity room = aRoomFromTheListWithItsPanel();
            FunctionPanelFragment panel = (FunctionPanelFragment) room.currentFragment;
            ticking("the server's entry", () -> panel.entities.size() == 1 && "game".equals(panel.entities.get(0).key));
            assertTrue("the entry is not shown new", panel.entities.get(0).isNew);

            panel.gridView.performItemClick(null, 0, 0);
            // The check is made for the panel's own panelIndex, so the flag is cleared only for
            // this panel's kind.
            assertFalse("the opened entry is still new for the panel", MenuHelper.isMenuNew("game", panel.panelIndex));
            assertFalse(panel.entities.get(0).isNew);
        } finally {
            // The after-bean is shared application state, so the list is cleared in finally to
            // keep game from reading as new in later tests.
            ApplicationBase.getAfterBean().setRedpoint_set_list(null);
        }
    }

    /**
     * What the room opens for a game at url that the server says was accepted there (invite
     * status "3": RoomPresenter hands the room the game's info).
     */
    private Intent theAcceptedGame(ChatRoomChatActivity room, String url) {
        // Invite status "3" is the accepted case that makes the room start a page for the game;
        // the other fields become the query the tests compare.
        GameInfoEntity.GameInfo game = new GameInfoEntity.GameInfo();
        game.setInvite_status("3");
        game.setRoomid("501");
        game.setRoomcode("rc9");
        game.setMsg_id("m9");
        game.setGame_id("g7");
        game.setGame_url(url);
        room.showGameInfo(game);
        // The room starts the game page itself, so the intent is read back from the shadow rather
        // than returned by showGameInfo.
        return shadowOf(room).getNextStartedActivity();
    }

    @Test
    public void aGameAcceptedInTheRoomOpensItsPageSignedIn() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roomlist.php", ChatRoomListActivityTest.ROOMS);
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            // The game is served from a subdomain of the API host, so the room adds the user's
            // login: the expected URL is the page, then ?game_id=g7&roomcode=rc9, then
            // &_token=t1&_userid=10001.
            String url = "https://game." + HttpApi.getBaseHost() + "/dice/";
            Intent game = theAcceptedGame(aRoomFromTheListWithItsPanel(), url);
            assertNotNull("the accepted game did not open", game);
            assertEquals(SetHelpActivity.class.getName(), game.getComponent().getClassName());
            assertEquals(url + "?game_id=g7&roomcode=rc9&_token=t1&_userid=10001", game.getStringExtra("url"));
        } finally {
            // Opening a room sets these application-wide flags, so they are reset here for the
            // tests that follow.
            ApplicationBase.isLiveStarted = false;
            ApplicationBase.isPushRegistered = false;
        }
    }

    @Test
    public void aGameOnAnotherSiteOpensWithoutTheUsersLogin() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("groupmessage:/roomlist.php", ChatRoomListActivityTest.ROOMS);
            server.on("groupmessage:/roommsg.php", "{\"errno\":0,\"timestamp\":\"90\",\"data\":{},\"type\":[],\"messages\":[]}");
            // The game host is not under the API host, so only game_id and roomcode are added and
            // the token and user id stay off the URL.
            String url = "https://games.other-site.example/dice/";
            assertEquals(url + "?game_id=g7&roomcode=rc9", theAcceptedGame(aRoomFromTheListWithItsPanel(), url).getStringExtra("url"));
        } finally {
            ApplicationBase.isLiveStarted = false;
            ApplicationBase.isPushRegistered = false;
        }
    }

    @Test
    public void aRefusedListShowsTheServersReason() {
        try (LocalBackend server = LocalBackend.start()) {
            // A non-zero errno marks the list as refused, and the content text is what the screen
            // shows as a toast.
            server.on("game:/get_game_list.php", "{\"errno\":1,\"content\":\"Games are closed tonight\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class);
            intent.putExtra("KEY_INDEXFROM", "2");
            GameListActivity list = screens.open(GameListActivity.class, intent);

            assertNotNull(server.take("game:/get_game_list.php"));
            Jobs.await("the reason shown", () -> "Games are closed tonight".equals(ShadowToast.getTextOfLatestToast()));
            // A refused answer leaves the list fragment with no game items at all.
            assertEquals(0, list.listFragment.gameItems.size());
        }
    }

    /**
     * A turned screen (recreated from its saved state, which brings the list fragment back first)
     * asks for the games again and shows them.
     */
    @Test
    public void aTurnedListShowsItsGamesAgain() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("game:/get_game_list.php", "{\"errno\":0,\"data\":{\"game_list\":["
                    + "{\"id\":\"g7\",\"name\":\"Dice\",\"icon\":\"\"},{\"id\":\"g8\",\"name\":\"Truth\",\"icon\":\"\"}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class);
            intent.putExtra("KEY_INDEXFROM", "2");
            // recreate rebuilds the activity from its saved state, so the list fragment is
            // restored before the activity runs again and must still ask for the games and fill
            // its adapter.
            GameListActivity list = screens.recreate(screens.open(GameListActivity.class, intent));
            Jobs.await("the games shown again", () -> list.listFragment.recyclerView.getAdapter() != null
                    && list.listFragment.recyclerView.getAdapter().getItemCount() == 2);
        }
    }
}
