/*
 * Drives the daily sign-in flow against a local backend with a canned sign-in info answer. The
 * setup stores a signed-in user and its flags. The test follows the sign_daily link from the main
 * tabs and checks the request's comefrom parameter. It then builds the page from the started
 * intent and checks its title, its day count and which button shows. Last, it clicks the visible
 * button and expects the welfare page to open and the sign-in page to finish.
 */
package com.obdario.daily.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.PreferenceHelper2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.StartPath;
import com.obdario.me.view.activity.kt.KXQFuliActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 69 (jobs.md): Daily sign-in -- from the main tabs the link obdario://sign_daily asks
 * user:/get_signin_info.php for the sign-in info and opens the sign-in page
 * (/app/DailySignLocalActivity) with its title, days and buttons; a button opens its link (here the
 * welfare page, where the day is signed) and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class DailySignLocalActivityTest {

    /**
     * The Robolectric application, used both for the shared preferences helper and, through its
     * shadow, to read which activity was started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Before each test the same token t1 goes to Jobs.signIn and to the "token" preference, the
     * isblank and isinvite ints are zeroed, the teenager-mode flag is turned off and
     * ApplicationBase.userInfo gets a user with id 10001.
     */
    @Before
    public void signedIn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t1");
        // commit writes the values before it returns, so they are in place when the link handler
        // and page run.
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        PreferenceHelper2.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void theSignInPageShowsTheServersDaysAndItsButtonLeadsOn() {
        // try-with-resources closes the backend at the end of the test even when an assertion
        // fails.
        try (LocalBackend server = LocalBackend.start()) {
            // sign_list holds three days, which is why the page must end with three items;
            // button_info has only a "first" entry, so the second button is expected to be GONE.
            server.on("user:/get_signin_info.php", "{\"errno\":0,\"content\":\"\",\"title\":\"Sign in today\","
                    + "\"title_sub\":\"2 days in a row\",\"sign_num\":\"2\",\"sign_list\":["
                    + "{\"day\":\"1\",\"day_text\":\"day 1\",\"is_sign\":\"2\"},{\"day\":\"2\",\"day_text\":\"day 2\",\"is_sign\":\"2\"},"
                    + "{\"day\":\"3\",\"day_text\":\"day 3\",\"is_sign\":\"1\"}],"
                    + "\"button_info\":{\"first\":{\"button_text\":\"Sign now\",\"tag\":\"obdario://native_tasklist\"}}}");
            MainTabActivity main = StartPath.mainTabs();
            // The comefrom=me query of the link must arrive as the request's comefrom parameter,
            // checked below.
            assertTrue(ConfigSaver.handleUrl("obdario://sign_daily?comefrom=me", main));
            RecordedRequest info = server.take("user:/get_signin_info.php");
            assertNotNull("no sign-in info asked for", info);
            assertEquals("me", LocalBackend.param(info, "comefrom"));

            // A one-element array lets the lambda keep the intent it finds, since a lambda may
            // only capture effectively final locals; getNextStartedActivity removes each intent it
            // returns, so the first non-null one has to be stored.
            Intent[] opened = new Intent[1];
            Jobs.await("the sign-in page", () -> (opened[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(DailySignLocalActivity.class.getName(), opened[0].getComponent().getClassName());
            // Building from the captured intent gives the page the extras the link handler put
            // there; setup runs create, start and resume.
            DailySignLocalActivity page = Robolectric.buildActivity(DailySignLocalActivity.class, opened[0]).setup().get();
            assertEquals("Sign in today", ((TextView) page.findViewById(R.id.start_daily_sign_title)).getText().toString());
            assertEquals(3, page.items.size());
            TextView first = page.findViewById(R.id.start_daily_sign_first);
            assertEquals(View.VISIBLE, first.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.start_daily_sign_second).getVisibility());

            first.performClick();
            StartPath.opened(KXQFuliActivity.class);
            assertTrue(page.isFinishing());
        }
    }
}
