/*
 * Checks the main tab shell against a local backend and the RxEventBus subject keyed by
 * MainTabActivity's class name. The tab tags and titles are expected to come from button_tabs in
 * the start config: first through the splash path, then through the tab screen fetching the config
 * itself. Each test posts its events on the bus and idles the main looper before asserting, so the
 * posted handlers have run. A refused login is sent as a broadcast, and the test follows it to the
 * login screen and its dialog. The before-method resets the sign-in, token, teen mode and stored
 * tabs, and drops the bus subject.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.RxEventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.login.activity.StartPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;

/**
 * Job 7 (jobs.md): Main tab shell -- the splash fetches the start config (distributer:/abc.php),
 * whose "button_tabs" names the bottom tabs; for a signed-in user it opens the main tabs, which
 * show those tabs (and no other) with their titles, and the tab events other screens post (1002 me, 1000
 * nearby) switch the shown tab; the Me tab's red dot follows the unread count (1008). A login the server
 * refuses (CLOSE_MAIN_TAB) closes them and shows its message on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * Only button_tabs is asserted on: its three names are expected as tab tags and its titles as
     * indicator texts, in this order. The other keys fill the rest of the start config.
     */
    private static final String CONFIG = "{\"errno\":0,\"time\":1700000000,"
            + "\"config\":{\"first_payment\":{\"img\":\"\",\"url\":\"\"},\"my_menu\":{\"share\":\"1\"}},"
            + "\"msg_unlock\":{\"desc\":\"d\",\"m\":\"1\",\"n\":\"2\"},"
            + "\"randomchat\":{\"mode\":\"1\",\"lock\":\"0\",\"rate\":\"1\",\"waiting_btn_show\":\"1\"},"
            + "\"vip_img\":{},\"priv_img\":{},\"gift_tag_img\":{},\"share_conf\":{},"
            + "\"nearlist\":[],\"medal_img\":[],\"blog_conf\":{\"video\":{\"min_duration\":\"3\",\"max_duration\":\"60\"}},"
            + "\"button_tabs\":[{\"name\":\"yinyuan\",\"title\":\"fate\"},{\"name\":\"messagelist\",\"title\":\"news\"},"
            + "{\"name\":\"my\",\"title\":\"me\"}]}";

    /**
     * Runs before each test. It stores the token in two places and clears the isblank and isinvite
     * flags and teen mode.
     */
    @Before
    public void signedIn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("token", "t1");
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        PreferenceHelper2.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        // An empty button_tabs makes the tabs come from this test's config answer.
        PrefsUtils.putString("button_tabs", "");
        // tab screens an earlier test left open would take this test's tab events
        RxEventBus.getInstance().subjectsByKey.remove(MainTabActivity.class.getName());
    }

    @Test
    public void theServerMenuMakesTheTabsAndEventsSwitchThem() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("distributer:/abc.php", CONFIG);
            // StartPath.splash hands back the intent the splash starts for a signed-in user, which
            // must name MainTabActivity.
            Intent main = StartPath.splash();
            assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
            assertNotNull("no start config request", server.take("distributer:/abc.php"));
            // The tab screen is built after the server's tabs are stored, so it reads them at
            // creation.
            Jobs.await("the server's tabs kept", () -> PrefsUtils.getString("button_tabs", "").contains("messagelist"));

            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
            // the framework's TabHost keeps its tabs in Robolectric's shadow
            ShadowTabHost host = Shadows.shadowOf(tabs.tabHost);
            // Each pair is a tag and its expected title; the title is read from the indicator
            // view's tv_tab_title.
            for (String[] tab : new String[][]{{"yinyuan", "fate"}, {"messagelist", "news"}, {"my", "me"}}) {
                assertNotNull("no tab " + tab[0], host.getSpecByTag(tab[0]));
                TextView title = Shadows.shadowOf(host.getSpecByTag(tab[0])).getIndicatorAsView().findViewById(R.id.tv_tab_title);
                assertEquals(tab[1], title.getText().toString());
            }
            // live is absent from the config, so it must have no tab.
            assertNull("a tab the server did not list", host.getSpecByTag("live"));
            // The first listed tab, yinyuan, is the one current after creation.
            assertEquals("yinyuan", tabs.tabHost.getCurrentTabTag());

            // Event 1002 moves to the my tab, and 1000 moves back to yinyuan. The looper is idled
            // after each post so the switch has happened before the check.
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1002, null));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("my", tabs.tabHost.getCurrentTabTag());
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("yinyuan", tabs.tabHost.getCurrentTabTag());

            // the Me tab's red dot follows the unread count BadgeUpdater posts
            View dot = Shadows.shadowOf(host.getSpecByTag("my")).getIndicatorAsView().findViewById(R.id.v_tab_dot);
            // A count of 3 shows the Me tab's dot and a count of 0 hides it with GONE, not
            // INVISIBLE.
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1008, 3));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, dot.getVisibility());
            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1008, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, dot.getVisibility());
        }
    }

    @Test
    public void aLoginTheServerRefusesLeavesForTheLoginScreenWithItsMessage() {
        // The broadcast passes the message, 5 and the error number 613. The tab screen must finish
        // and clear the stored token to an empty string.
        MainTabActivity tabs = StartPath.mainTabs();
        // what UserAccountHelper sends when a login answers errno 613
        BroadcastSender.sendErrorWithIndex("account frozen", 5, 613);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tabs.isFinishing());
        assertEquals("", SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).getStringValue("token"));
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginQuickActivity.class.getName(), login.getComponent().getClassName());
        LoginQuickActivity screen = Robolectric.buildActivity(LoginQuickActivity.class, login).setup().get();
        // Idling a second of looper time lets posts the login screen delays run before the dialog
        // check.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The login screen keeps the error number and message in errorNo and errorContact.
        assertEquals(613, screen.errorNo);
        assertEquals("account frozen", screen.errorContact);
    }

    /**
     * With no stored tabs, the tab screen itself requests the start config and rebuilds its tabs
     * from the answer.
     */
    @Test
    public void withoutAServerMenuTheDefaultTabsGiveWayToTheServers() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("distributer:/abc.php", CONFIG);
            // opened straight after a login, before any start config was kept
            PrefsUtils.putString("button_tabs", "");
            // The controller is kept so the awaits below read the same activity's current
            // menuInfos and tabHost.
            org.robolectric.android.controller.ActivityController<MainTabActivity> controller =
                    Robolectric.buildActivity(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();

            assertNotNull("no start config request", server.take("distributer:/abc.php"));
            // Three menu entries match the three button_tabs in CONFIG, so the server's tabs have
            // replaced whatever the screen showed first.
            Jobs.await("the server's tabs", () -> !PrefsUtils.getString("button_tabs", "").isEmpty()
                    && controller.get().menuInfos.size() == 3);
            ShadowTabHost host = Shadows.shadowOf(controller.get().tabHost);
            assertNotNull(host.getSpecByTag("messagelist"));
            assertNull(host.getSpecByTag("live"));
        }
    }
}
