package com.obdario.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.luck.picture.lib.tools.DoubleUtils;
import com.misadex.ConfigSaver;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.MultiLiveModeUtils;
import com.misadex.PreferenceManager;
import com.misadex.PrefsUtils;
import com.misadex.Settings2;
import com.obdario.common.fragment.LiveRoomFragment;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.activity.LiveRoomClosedActivity;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 34 (jobs.md): Live list / browse -- the main screen's live tab (LiveRoomFragment) and the link
 * obdario://live_list_new (FindActivityNew) build their tabs from the stored "live_tabs"; the tab's
 * LiveListFragment asks live:/getstreamlist.php for its rooms and lists them; a tap on a room asks
 * groupmessage:/join_room_check.php and, allowed, opens the room screen MultiLiveModeUtils picks
 * with the room's id, anchor and stream; the idol room heading the list opens the same way.
 * Coming back to the list screen once the refresh interval has passed asks for the rooms again
 * (the screen's LIVE_REQUEST_LIST to its list pages), and so does a second tap on the main
 * screen's live tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListJobTest {

    /**
     * Runs before every test and puts back the stored state the tests share: a cleared double-tap
     * guard, a signed-in user, a launcher that has run, and one default tab. Tests that need more
     * tabs overwrite live_tabs after this.
     */
    @Before
    public void setUp() throws Exception {
        // the double-tap guard keeps the last tap's time across tests (a JVM-wide static)
        java.lang.reflect.Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The guard's field is read by reflection, so it is made writable whatever its access.
        lastTap.setAccessible(true);
        // A static field takes null as its target. Zero as the last tap, plus the one-second idle
        // before each tap, keeps a test's first tap from counting as a repeat.
        lastTap.setLong(null, 0L);
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1); // the launcher ran (else screens reroute to the main tabs)
        // A single tab named "hot", marked default. Every list request then carries livetype=hot,
        // which the tests assert.
        PrefsUtils.putString("live_tabs", "[{\"name\":\"hot\",\"title\":\"热门\",\"colnum\":2,\"is_default\":1}]");
    }

    private static final String ROOMS = "{\"errno\":0,\"data\":{\"show_packets\":\"0\",\"list\":[{\"roomid\":\"r77\",\"userid\":\"20002\","
            + "\"room_name\":\"Evening show\",\"nickname\":\"Anchor\",\"playaddr\":\"rtmp://stream/r77\",\"type_room\":\"live\",\"online_text\":\"120 watching\"}]}}";

    /** Opens the live list by its link and taps the first room card; answers the list screen. */
    private static FindActivityNew openListAndTapTheRoom(LocalBackend server) {
        // A plain activity serves as the link's origin, so the screen the link starts can be read
        // off its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigSaver.handleUrl("obdario://live_list_new", from);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertNotNull("the link opened nothing", open);
        assertEquals(FindActivityNew.class.getName(), open.getComponent().getClassName());

        // setup() runs create, start and resume, which builds the tabs and sends the first list
        // request.
        ActivityController<FindActivityNew> controller = Robolectric.buildActivity(FindActivityNew.class, open).setup();
        FindActivityNew screen = controller.get();

        RecordedRequest list = server.take("live:/getstreamlist.php");
        assertNotNull("the live list was not requested", list);
        assertEquals("hot", LocalBackend.param(list, "livetype"));
        // The first request is for the start of the list.
        assertEquals("0", LocalBackend.param(list, "offset"));

        LiveListFragment page = findListPage(screen);
        // The rows become child views only once the RecyclerView is measured and laid out at a
        // fixed 720x1280. This is repeated inside the wait because the rooms may arrive after an
        // earlier pass.
        Jobs.await("the room in the list", () -> {
            RecyclerView rv = page.getRecyclerView();
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
            return rv.getChildCount() > 0;
        });
        // Child 0 is the r77 card, since this answer has no idol room.
        View card = page.getRecyclerView().getChildAt(0);
        assertEquals("120 watching", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        // a tap within 800 ms of the (device) clock's start counts as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.performClick();

        // The tap opens nothing by itself: it first asks the join check, with the tapped card's
        // room.
        RecordedRequest check = server.take("groupmessage:/join_room_check.php");
        assertNotNull("joining was not checked", check);
        assertEquals("r77", LocalBackend.param(check, "room_id"));
        return screen;
    }

    @Test
    public void theListShowsTheServersRoomsAndATapOpensTheRoom() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/getstreamlist.php", ROOMS);
            server.on("groupmessage:/join_room_check.php", "{\"errno\":0,\"data\":{}}");
            FindActivityNew screen = openListAndTapTheRoom(server);

            // A one-element array lets the lambda hand the found intent out.
            Intent[] room = new Intent[1];
            // The room screen is started only after the join check answers, so this waits for it.
            Jobs.await("the room screen", () -> (room[0] = shadowOf(screen).getNextStartedActivity()) != null);
            // Which screen shows a room is up to MultiLiveModeUtils, so the expected class is read
            // from it.
            assertEquals(MultiLiveModeUtils.getLiveActivityClass().getName(), room[0].getComponent().getClassName());
            assertEquals("r77", room[0].getStringExtra("liveRoomId"));
            assertEquals("20002", room[0].getStringExtra("liveAnchorId"));
            assertEquals("rtmp://stream/r77", room[0].getStringExtra("videoPath"));
        }
    }

    @Test
    public void aRoomThatCanNoLongerBeJoinedShowsTheClosedRoomScreen() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/getstreamlist.php", ROOMS);
            // A non-zero errno from the join check is the refusal.
            server.on("groupmessage:/join_room_check.php", "{\"errno\":4001,\"content\":\"closed\"}");
            FindActivityNew screen = openListAndTapTheRoom(server);

            Intent[] next = new Intent[1];
            Jobs.await("the closed-room screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
            assertEquals(LiveRoomClosedActivity.class.getName(), next[0].getComponent().getClassName());
            // The closed-room screen takes the room and anchor as roomid and userId, not
            // liveRoomId and liveAnchorId.
            assertEquals("r77", next[0].getStringExtra("roomid"));
            assertEquals("20002", next[0].getStringExtra("userId"));
            // with that room gone and too few left, the list is asked again
            assertNotNull("the list was not refreshed", server.take("live:/getstreamlist.php"));
        }
    }

    @Test
    public void theIdolRoomHeadingTheListOpensLikeTheOtherRooms() {
        try (LocalBackend server = LocalBackend.start()) {
            // Puts an idol room ahead of the list in the same answer. It has no playaddr.
            server.on("live:/getstreamlist.php", ROOMS.replace("\"list\":", "\"idol_room\":{\"roomid\":\"r90\",\"userid\":\"20009\","
                    + "\"room_name\":\"Idol hour\",\"type_room\":\"live\"},\"list\":"));
            FindActivityNew screen = Robolectric.buildActivity(FindActivityNew.class,
                    new Intent(RuntimeEnvironment.getApplication(), FindActivityNew.class)).setup().get();
            LiveListFragment page = findListPage(screen);
            Jobs.await("the idol room card", () -> {
                RecyclerView rv = page.getRecyclerView();
                rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 720, 1280);
                // More than one item means the idol room sits in the adapter besides r77. Child 0
                // is then the idol card.
                return rv.getAdapter().getItemCount() > 1 && rv.getChildCount() > 0;
            });
            View card = page.getRecyclerView().getChildAt(0);
            assertEquals("Idol hour", ((TextView) card.findViewById(R.id.tv_room_name)).getText().toString());
            // Same 800 ms double-tap window as in openListAndTapTheRoom.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            card.performClick();

            RecordedRequest check = server.take("groupmessage:/join_room_check.php");
            assertNotNull("a tap on the idol room did nothing", check);
            assertEquals("r90", LocalBackend.param(check, "room_id"));
        }
    }

    @Test
    public void comingBackToTheListAfterTheRefreshIntervalAsksForTheRoomsAgain() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/getstreamlist.php", ROOMS);
            ActivityController<FindActivityNew> controller = Robolectric.buildActivity(FindActivityNew.class,
                    new Intent(RuntimeEnvironment.getApplication(), FindActivityNew.class)).setup();
            LiveListFragment page = findListPage(controller.get());
            // The first request is taken off here, so the take after resume can only see the
            // refresh.
            assertNotNull("the live list was not requested", server.take("live:/getstreamlist.php"));
            // Waits for the first load to finish before resuming.
            Jobs.await("the list loaded", () -> !page.loading);

            // the screen's resume asks its list pages (LIVE_REQUEST_LIST) to reload once the
            // interval since the last load has passed
            PrefsUtils.putLong(page.getLiveRoomListTimeTag(), 0L);
            // Pausing and resuming the same instance stands for coming back to the screen.
            controller.pause().resume();
            // The reload goes out only once the main looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest again = server.take("live:/getstreamlist.php");
            assertNotNull("the list was not asked again", again);
            // A refresh starts again from offset 0, not after the rooms already loaded.
            assertEquals("0", LocalBackend.param(again, "offset"));
        }
    }

    @Test
    public void theMainScreensLiveTabHoldsTheStoredTabsAndListsTheRooms() {
        // Emptied so no bottom-tab layout stored by another test decides the main screen's tabs.
        PrefsUtils.putString("button_tabs", "");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/getstreamlist.php", ROOMS);
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            main.showTab(MainTabActivity.TAB_LIVE);
            // the tab's pages are built when the main looper runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            RecordedRequest list = server.take("live:/getstreamlist.php");
            assertNotNull("the live tab did not ask for the rooms", list);
            assertEquals("hot", LocalBackend.param(list, "livetype"));
            // Only one LiveRoomFragment is expected; if there were more, the last one found would
            // be kept.
            LiveRoomFragment tab = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveRoomFragment) {
                    tab = (LiveRoomFragment) f;
                }
            }
            assertNotNull("the live tab is not LiveRoomFragment", tab);
            // The tab shows the stored title, not the name.
            TextView title = tab.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab);
            assertEquals("热门", title.getText().toString());

            // a second tap on the live tab takes its list back to the top and asks for it again
            LiveListFragment[] page = new LiveListFragment[1];
            // Waits for a page whose first load is done, so the request after the second tap is
            // told apart from the first.
            Jobs.await("the live tab's list loaded", () -> {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof LiveListFragment && !((LiveListFragment) f).loading) {
                        page[0] = (LiveListFragment) f;
                    }
                }
                return page[0] != null;
            });
            // Clicking the indicator of the tab already shown is the second tap.
            main.indicators.get(MainTabActivity.TAB_LIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecordedRequest again = server.take("live:/getstreamlist.php");
            assertNotNull("the second tap did not refresh the list", again);
            assertEquals("0", LocalBackend.param(again, "offset"));
        }
    }

    /**
     * The tab a link names (obdario://live_list?type=..., EVENT_CODE_0199 on the app's bus) turns
     * the main screen's live tab to a tab further along, so its page is built before the pages it
     * skipped; a skipped tab then shows its own list.
     */
    @Test
    public void aLinkToAFarLiveTabThenASkippedTabShowsThatTabsList() {
        // Emptied for the same reason as in the test above.
        PrefsUtils.putString("button_tabs", "");
        // Six tabs: "near" is index 1 and "party" is index 5, far from the default first tab.
        PrefsUtils.putString("live_tabs", "[{\"name\":\"hot\",\"title\":\"热门\",\"colnum\":2,\"is_default\":1},"
                + "{\"name\":\"near\",\"title\":\"附近\",\"colnum\":2},{\"name\":\"new\",\"title\":\"新人\",\"colnum\":2},"
                + "{\"name\":\"star\",\"title\":\"明星\",\"colnum\":2},{\"name\":\"voice\",\"title\":\"语音\",\"colnum\":2},"
                + "{\"name\":\"party\",\"title\":\"派对\",\"colnum\":2}]");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/getstreamlist.php", ROOMS);
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            main.showTab(MainTabActivity.TAB_LIVE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            LiveRoomFragment tab = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveRoomFragment) {
                    tab = (LiveRoomFragment) f;
                }
            }
            assertNotNull("the live tab is not LiveRoomFragment", tab);

            // The event names the tab by its stored name, not by index.
            EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0199", "party"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // 5 is the index of "party" among the six stored tabs.
            assertEquals(5, tab.viewPager.getCurrentItem());

            // false jumps straight to the tab without a smooth scroll.
            tab.viewPager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            RecordedRequest list;
            // Other tabs' pages may ask for their lists too, so requests are skipped until one is
            // for "near". A null take ends the loop and fails the check below.
            do {
                list = server.take("live:/getstreamlist.php");
            } while (list != null && !"near".equals(LocalBackend.param(list, "livetype")));
            assertNotNull("the skipped tab did not ask for its own list", list);
        }
    }

    /**
     * The server's live notice (an IM notice of type live_notice, ConfigSaver.dispatchNotice: the
     * pending-notice mark and EVENT_CODE_0048 on the app's bus) reaches the open live list:
     * its follow tab, not the one shown, gets the red point, which going to that tab takes off.
     */
    @Test
    public void aLiveNoticePutsTheRedPointOnTheFollowTab() {
        // Two tabs: "hot" is shown, and "follow" is index 1.
        PrefsUtils.putString("live_tabs", "[{\"name\":\"hot\",\"title\":\"热门\",\"colnum\":2,\"is_default\":1},"
                + "{\"name\":\"follow\",\"title\":\"关注\",\"colnum\":2}]");
        // the screen reads the notice mark through PreferenceManager, whose singleton may still hold
        // an earlier test's application (TestApplicationBase renews PreferenceManager2's only)
        Context before = PreferenceManager.getInstance().context;
        // Set for this test only and put back in finally, so later tests see the context they had.
        PreferenceManager.getInstance().context = RuntimeEnvironment.getApplication();
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/getstreamlist.php", ROOMS);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://live_list_new", from);
            FindActivityNew screen = Robolectric.buildActivity(FindActivityNew.class, shadowOf(from).getNextStartedActivity()).setup().get();
            findListPage(screen);
            ImageView redPoint = ((CustomTabItemView) screen.titleView.getTab_layout().getTabAt(1).getCustomView()).getIv_red_point();
            // No red point before any notice.
            assertEquals(View.GONE, redPoint.getVisibility());

            // as the IM layer hands a received notice on (MSAppCommon)
            Jobs.receive("10000", "{\"errno\":0,\"data\":[{\"type\":\"live_notice\"}]}");
            // The notice reaches the screen asynchronously, so this waits.
            Jobs.await("the follow tab's red point", () -> redPoint.getVisibility() == View.VISIBLE);

            // going to the follow tab takes the red point off
            screen.viewPager.setCurrentItem(1);
            // Selecting the tab clears the point at once; no looper run is needed before the
            // check.
            assertEquals(View.GONE, redPoint.getVisibility());
        } finally {
            PreferenceManager.getInstance().context = before;
        }
    }

    /**
     * Waits for a LiveListFragment whose view exists, because pages are built only after the
     * screen sets up. It returns the first one found, which with the default single tab is the hot
     * tab's page.
     */
    private static LiveListFragment findListPage(FindActivityNew screen) {
        LiveListFragment[] found = new LiveListFragment[1];
        Jobs.await("the hot tab's list page", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveListFragment && f.getView() != null) {
                    found[0] = (LiveListFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
