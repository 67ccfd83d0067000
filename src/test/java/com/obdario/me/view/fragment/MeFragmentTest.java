/*
 * Robolectric tests of the Me tab. Setup stores a one-tab list ("my") and a one-entry menu in the
 * preferences, so MainTabActivity opens on TAB_ME. The tests check the visitor count request with
 * comefrom "me" and the menu text. They also check that the getconfig.php settings land in
 * UserSetStore, and that a refused userinfo answer leaves the signed-in user object in place. Both
 * preferences are emptied after each test.
 */
package com.obdario.me.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.PrefsUtils;
import com.misadex.UserInfoFetchTask;
import com.misadex.UserSetStore;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 62 (jobs.md): Me tab -- the main screen's "my" tab (server tab list "button_tabs") opens the
 * me page, which asks for the user's new visitor counts (friend visitor_new_count.php, comefrom
 * me) and shows the menu the login config stored ("my_menu_new").
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        // With only the "my" tab listed, the main screen's current tab must be TAB_ME.
        PrefsUtils.putString("button_tabs", "[{\"name\":\"my\",\"title\":\"Me\"}]");
        // The menu is a list of groups; this one group holds one normal entry whose text the first
        // test searches for.
        PrefsUtils.putString("my_menu_new", "[[{\"type\":\"normal\",\"text\":\"My wallet\",\"tag\":\"obdario://mycredit\"}]]");
    }

    @After
    public void clearTabs() {
        // Empties both preferences so later tests do not start with this tab list and menu.
        PrefsUtils.putString("button_tabs", "");
        PrefsUtils.putString("my_menu_new", "");
    }

    @Test
    public void theMeTabLoadsTheCountsAndShowsTheMenu() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/visitor_new_count.php", "{\"errno\":0}");

            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            assertEquals(MainTabActivity.TAB_ME, main.tabHost.getCurrentTabTag());

            // the start's own count request (no comefrom) may come first
            RecordedRequest counts = server.take("friend:/visitor_new_count.php");
            // Skips count requests whose comefrom is not "me"; the loop ends when take returns
            // null, and the assertion below then fails.
            while (counts != null && !"me".equals(LocalBackend.param(counts, "comefrom"))) {
                counts = server.take("friend:/visitor_new_count.php");
            }
            assertNotNull("no visitor count request from the me page", counts);
            // Searches the whole window view tree for the menu text rather than one view by id.
            Jobs.await("the menu", () -> findText(main.getWindow().getDecorView(), "My wallet"));
        }
    }

    @Test
    public void theMeTabRefreshesTheUsersSettings() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/visitor_new_count.php", "{\"errno\":0}");
            // msgaccept "0" is expected to end up as m_receive_message 0 in user 10001's stored
            // settings.
            server.on("api:/getconfig.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"msgaccept\":\"0\"}}");

            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            assertEquals(MainTabActivity.TAB_ME, main.tabHost.getCurrentTabTag());
            // MeFragment.onResume asks IICallReceiver (RxEventBus event 1) for the user's settings
            assertNotNull("the me page did not refresh the settings", server.await("api:/getconfig.php"));
            // Checks that get returns non-null before reading the field, because the settings may
            // not be stored yet while polling.
            Jobs.await("the settings kept", () -> UserSetStore.get("10001") != null
                    && UserSetStore.get("10001").m_receive_message == 0);
        }
    }

    @Test
    public void aRefusedProfileAnswerKeepsTheSignedInUser() {
        try (LocalBackend server = LocalBackend.start()) {
            // An answer with errno 1, which the fetch task should not apply.
            server.on("user:/userinfo.php", "{\"errno\":1}");
            UserInfo me = ApplicationBase.getUserInfo();
            // the task MeFragment.refreshUserInfo starts, run in place
            new UserInfoFetchTask().doInBackground("10001");
            // assertSame needs the very same object, so a replacement user, even an equal one,
            // would fail.
            assertSame(me, ApplicationBase.getUserInfo());
        }
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string;
     * contentEquals compares the CharSequence, so styled text matches too. Returns true at the
     * first match, false if none is found.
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
