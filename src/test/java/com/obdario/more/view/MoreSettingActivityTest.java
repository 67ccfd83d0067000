/*
 * Opens the settings screen from the main tabs and checks the rows built from the server's menu
 * and the saves made by the screens they lead to. Each test answers getconfig.php with
 * setting_menu groups and waits for the adapter count. It then finds a row by the CommonMenuBean
 * its view carries as tag. Screens opened by a click are taken with StartPath.opened and built by
 * hand. Saves to setconfig.php are checked as request parameters. The Privacy and CommonMenuBean
 * objects the test keeps show what the screens changed after the reply.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.PreferenceHelper2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.login.activity.StartPath;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.rensavio.android.data.db.table.entity.CommonMenuBean;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

/**
 * Job 66 (jobs.md): Settings hub -- from the main tabs the link obdario://settings opens the
 * settings screen; its rows are the menu the server sends (getconfig.php "setting_menu"); a row
 * opens its screen (privacy), and logging out (confirmed) drops the token, closes the main tabs
 * and returns to the login screen. The privacy switches are saved (setconfig.php) when leaving
 * their screen, hiding the badge hiding the guardian too.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {

    /**
     * Its shadow holds the queue of started activities, read after logout to find the login
     * screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs in as 10001 with a password set, sets isblank and isinvite to 0 and turns teenager
     * mode off before any screen is built.
     */
    @Before
    public void signedIn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t1");
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        PreferenceHelper2.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setSet_pwd("1");
        ApplicationBase.userInfo = me;
    }

    /**
     * Lays the list out at full width and up to 4000 px high so its items are bound. It then looks
     * in each child group for the view tagged with a CommonMenuBean of the given type; a type that
     * is not found fails the test. For the first test's menu, the first child holds privacy and
     * block and the second holds logout.
     */
    private View row(RecyclerView list, String type) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // The height is the measured one, so a short menu is laid out at its own size rather than
        // at 4000.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < group.getChildCount(); j++) {
                Object tag = group.getChildAt(j).getTag();
                if (tag instanceof CommonMenuBean && type.equals(((CommonMenuBean) tag).getType())) {
                    return group.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no row " + type);
    }

    @Test
    public void theServerMenuOpensItsScreensAndLogoutReturnsToLogin() {
        try (LocalBackend server = LocalBackend.start()) {
            // Two groups, privacy and block, then logout; the adapter counts groups, so the wait
            // below is for 2, not 3 rows.
            server.on("api:/getconfig.php", "{\"errno\":0,\"content\":\"\",\"setting_menu\":["
                    + "[{\"title\":\"Privacy\",\"type\":\"privacy\"},{\"title\":\"Blacklist\",\"type\":\"block\"}],"
                    + "[{\"title\":\"Log out\",\"type\":\"logout\"}]]}");
            MainTabActivity main = StartPath.mainTabs();

            // handleUrl returns true when it handles the link; the settings intent is then read
            // from what was started.
            assertTrue(ConfigSaver.handleUrl("obdario://settings", main));
            Intent settingsIntent = StartPath.opened(MoreSettingActivity.class);
            MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class, settingsIntent).setup().get();
            assertNotNull("the menu was not asked for", server.take("api:/getconfig.php"));
            RecyclerView list = settings.findViewById(R.id.rv_setting);
            Jobs.await("the server's menu", () -> list.getAdapter().getItemCount() == 2);

            // StartPath.opened here only checks that the privacy row started SetPrivacyActivity;
            // the screen is not built.
            row(list, "privacy").performClick();
            StartPath.opened(SetPrivacyActivity.class);

            row(list, "logout").performClick();
            // Logout asks first; clicking the OK button of the latest dialog confirms it.
            ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
            Jobs.await("back at the login", () -> main.isFinishing());
            // After confirmation the token is an empty string, the login screen is the next
            // started activity, and both the settings screen and the main tabs are finishing.
            assertEquals("", SharePreferenceHelp.getInstance(app).getStringValue("token"));
            Intent login = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginQuickActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(settings.isFinishing());
        }
    }

    @Test
    public void privacySwitchesAreSavedWhenLeaving() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/getconfig.php", "{\"errno\":0,\"content\":\"\",\"setting_menu\":["
                    + "[{\"title\":\"Privacy\",\"type\":\"privacy\"}]]}");
            server.on("api:/setconfig.php", "{\"errno\":0,\"content\":\"\"}");
            // Both switches start at 0 and only the badge is turned on, so a 1 for the guardian
            // can only come from the badge rule.
            List<Privacy> switches = new ArrayList<>();
            for (String id : new String[]{"badge_invisible", "guardian_invisible"}) {
                Privacy privacy = new Privacy();
                privacy.setId(id);
                privacy.setName(id);
                privacy.setStatus("0");
                switches.add(privacy);
            }
            ApplicationBase.userInfo.setInvisible_list(switches);
            MainTabActivity main = StartPath.mainTabs();
            assertTrue(ConfigSaver.handleUrl("obdario://settings", main));
            MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class,
                    StartPath.opened(MoreSettingActivity.class)).setup().get();
            RecyclerView list = settings.findViewById(R.id.rv_setting);
            Jobs.await("the server's menu", () -> list.getAdapter().getItemCount() == 1);
            row(list, "privacy").performClick();
            SetPrivacyActivity privacy = Robolectric.buildActivity(SetPrivacyActivity.class,
                    StartPath.opened(SetPrivacyActivity.class)).setup().get();

            ListView rows = privacy.findViewById(R.id.listView);
            // The first position after the list's headers is the badge row; checking its box sends
            // nothing until the screen is left.
            View badgeRow = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
            ((CheckBox) badgeRow.findViewById(R.id.checkBox)).setChecked(true);
            privacy.onBackPressed();

            RecordedRequest saved = server.take("api:/setconfig.php");
            assertNotNull("the switches were not saved", saved);
            assertEquals("1", LocalBackend.param(saved, "badge_invisible"));
            assertEquals("hiding the badge hides the guardian too", "1", LocalBackend.param(saved, "guardian_invisible"));
            // These are the same Privacy objects given to userInfo, so their status shows what the
            // screen kept once the save was answered.
            Jobs.await("kept in the user's profile", () -> "1".equals(switches.get(0).getStatus()) && "1".equals(switches.get(1).getStatus()));
        }
    }
    /** After the privacy list changes (another account, say), the switches are saved under the new list's ids. */
    @Test
    public void privacySwitchesAreSavedUnderTheCurrentListsIds() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/setconfig.php", "{\"errno\":0,\"content\":\"\"}");
            MainTabActivity main = StartPath.mainTabs();
            // The second pass swaps the order: first row checked gives visit_invisible=1,
            // online_invisible=0, whereas reusing the first pass's ids would send
            // online_invisible=1.
            for (String[] ids : new String[][]{{"online_invisible", "visit_invisible"}, {"visit_invisible", "online_invisible"}}) {
                List<Privacy> switches = new ArrayList<>();
                for (String id : ids) {
                    Privacy privacy = new Privacy();
                    privacy.setId(id);
                    privacy.setName(id);
                    privacy.setStatus("0");
                    switches.add(privacy);
                }
                ApplicationBase.userInfo.setInvisible_list(switches);
                // Built straight from a plain intent, without the settings screen, once for each
                // list.
                SetPrivacyActivity privacy = Robolectric.buildActivity(SetPrivacyActivity.class,
                        new Intent(app, SetPrivacyActivity.class)).setup().get();
                ListView rows = privacy.findViewById(R.id.listView);
                View firstRow = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
                ((CheckBox) firstRow.findViewById(R.id.checkBox)).setChecked(true);
                privacy.onBackPressed();
                RecordedRequest saved = server.take("api:/setconfig.php");
                assertNotNull("the switches were not saved", saved);
                assertEquals("1", LocalBackend.param(saved, ids[0]));
                assertEquals("0", LocalBackend.param(saved, ids[1]));
                Jobs.await("kept in the user's profile", () -> "1".equals(switches.get(0).getStatus()));
            }
        }
    }

    /** Switching the blind-date row on turns that row on when the server confirms, not another row. */
    @Test
    public void blindDateSwitchTurnsItsOwnRowOn() {
        try (LocalBackend server = LocalBackend.start()) {
            // Beauty comes first, so picking by the wrong position would switch beauty; both rows
            // sit in one group, hence a count of 1.
            server.on("api:/getconfig.php", "{\"errno\":0,\"content\":\"\",\"setting_menu\":["
                    + "[{\"title\":\"Beauty\",\"type\":\"beauty\"},{\"title\":\"Blind date\",\"type\":\"blind_date\"}]]}");
            server.on("api:/setconfig.php", "{\"errno\":0,\"content\":\"\"}");
            MainTabActivity main = StartPath.mainTabs();
            assertTrue(ConfigSaver.handleUrl("obdario://settings", main));
            MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class,
                    StartPath.opened(MoreSettingActivity.class)).setup().get();
            RecyclerView list = settings.findViewById(R.id.rv_setting);
            Jobs.await("the server's menu", () -> list.getAdapter().getItemCount() == 1);
            // The tags are the beans the adapter holds, so their values show which row the screen
            // changed.
            CommonMenuBean blindDate = (CommonMenuBean) row(list, "blind_date").getTag();
            CommonMenuBean beauty = (CommonMenuBean) row(list, "beauty").getTag();
            row(list, "blind_date").performClick();

            // The blind-date click sends allow_auth_accost as 0, while the row's bean is expected
            // to read 1 once the server confirms.
            assertEquals("0", LocalBackend.param(server.take("api:/setconfig.php"), "allow_auth_accost"));
            Jobs.await("the blind-date row on", () -> "1".equals(blindDate.getValue()));
            assertTrue("the beauty row was switched", !"1".equals(beauty.getValue()));
        }
    }

    /**
     * The do-not-disturb row opens its screen; switched on for the first time, its start time
     * opens the time picker on the default 22:00 (the time rows read the shown "HH:mm").
     */
    @Test
    public void doNotDisturbSwitchedOnOpensTheStartTimeOnItsDefault() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/getconfig.php", "{\"errno\":0,\"content\":\"\",\"setting_menu\":["
                    + "[{\"title\":\"Do not disturb\",\"type\":\"no_disturb\"}]]}");
            MainTabActivity main = StartPath.mainTabs();
            assertTrue(ConfigSaver.handleUrl("obdario://settings", main));
            MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class,
                    StartPath.opened(MoreSettingActivity.class)).setup().get();
            RecyclerView list = settings.findViewById(R.id.rv_setting);
            Jobs.await("the server's menu", () -> list.getAdapter().getItemCount() == 1);
            row(list, "no_disturb").performClick();
            SetNotDisturbActivity screen = Robolectric.buildActivity(SetNotDisturbActivity.class,
                    StartPath.opened(SetNotDisturbActivity.class)).setup().get();

            // The first click switches do-not-disturb on; the second opens the start-time picker,
            // whose shadow gives the hour and minute it opened with, 22 and 0.
            screen.findViewById(R.id.receive_not_disturb_sound_layout).performClick();
            screen.findViewById(R.id.use_not_disturb_sound_layout_time).performClick();
            ShadowTimePickerDialog picker = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog());
            assertEquals(22, picker.getHourOfDay());
            assertEquals(0, picker.getMinute());
        }
    }
}
