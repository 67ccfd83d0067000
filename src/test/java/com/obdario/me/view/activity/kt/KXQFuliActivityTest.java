/*
 * Robolectric test of the welfare page. It opens the page through the tasklist link from the main
 * tabs and waits for the three sign-in days and one daily task from task_list.php. It then clicks
 * the third day to sign in and clicks the task row to open the settings screen. The backend's
 * answer for task_list.php is replaced mid-test, so the reload after sign-in returns day 3 as
 * signed. Setup stores the token and clears the blank, invite and teenager flags before each run.
 */
package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.PreferenceHelper2;
import com.obdario.daily.data.SignItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.StartPath;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 69 and 70 (jobs.md): Daily sign-in and tasks/welfare -- from the main tabs the link
 * obdario://native_tasklist opens the welfare page, filled from user:/task_list.php (the sign-in
 * days, the daily and newcomer tasks); tapping today's day signs in (user:/user_signin.php)
 * and shows the server's message, tapping a task opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class KXQFuliActivityTest {

    /**
     * Canned page: three sign-in days, the first two with is_sign "2" and day 3 with "1", plus one
     * daily task whose tag is the settings link. The test counts on these four items in this
     * order, with day 3 at position 2 and the task at position 3.
     */
    private static final String PAGE = "{\"errno\":0,\"content\":\"\",\"data\":{\"title\":\"Welfare\",\"sign_num\":\"2\","
            + "\"toast_signed\":\"signed\",\"toast_next_sign\":\"tomorrow\",\"toast_remaining_sign\":\"later\","
            + "\"sign_list\":[{\"day\":\"1\",\"day_text\":\"day 1\",\"is_sign\":\"2\",\"number\":\"10\"},"
            + "{\"day\":\"2\",\"day_text\":\"day 2\",\"is_sign\":\"2\",\"number\":\"10\"},"
            + "{\"day\":\"3\",\"day_text\":\"day 3\",\"is_sign\":\"1\",\"number\":\"20\"}],"
            + "\"daily\":[{\"title\":\"Open settings\",\"desc\":\"d\",\"finished\":\"0\",\"tag\":\"obdario://settings\"}]}}";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs in, also writes the token into the shared preferences, and uses commit() so the flags
     * are written synchronously before any screen starts.
     */
    @Before
    public void signedIn() {
        Jobs.signIn("10001", "t1");
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t1");
        ApplicationBase.defaultPrefs.edit().putInt("isblank", 0).putInt("isinvite", 0).commit();
        PreferenceHelper2.getInstance().putBoolean("login_KEY_IS_TEENAGES_MODEL", false);
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    /**
     * Measures the list at 1080 wide and up to 4000 high, then lays it out by hand before looking
     * up a row, so the holder for that position is bound; the test fails at once if the row still
     * has no holder.
     */
    private View child(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    @Test
    public void todaysDaySignsInAndATaskOpensItsLink() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/task_list.php", PAGE);
            server.on("user:/user_signin.php", "{\"errno\":0,\"content\":\"+20 coins\",\"sign_num\":\"3\"}");
            MainTabActivity main = StartPath.mainTabs();
            // handleUrl must report the link as handled; StartPath.opened then supplies the intent
            // it started, and that intent builds the page.
            assertTrue(ConfigSaver.handleUrl("obdario://native_tasklist", main));
            Intent intent = StartPath.opened(KXQFuliActivity.class);
            KXQFuliActivity page = Robolectric.buildActivity(KXQFuliActivity.class, intent).setup().get();

            assertNotNull("the page was not asked for", server.take("user:/task_list.php"));
            // Four items: the three sign-in days followed by the one daily task.
            Jobs.await("the sign-in days and the task", () -> page.items.size() == 4);
            assertEquals("Welfare", page.titleView.tv_title.getText().toString());
            RecyclerView list = page.findViewById(R.id.recyclerView);

            // the reload after the sign-in brings day 3 signed (the first page is still shown until it is applied)
            server.on("user:/task_list.php", PAGE.replace("\"day 3\",\"is_sign\":\"1\"", "\"day 3\",\"is_sign\":\"2\""));
            // Position 2 is day 3, the only day with is_sign "1"; clicking it should post the
            // sign-in request.
            child(list, 2).performClick();
            RecordedRequest signed = server.take("user:/user_signin.php");
            assertNotNull("no sign-in", signed);
            // The sign-in request must give "fuli" as its comefrom.
            assertEquals("fuli", LocalBackend.param(signed, "comefrom"));
            // The toast text comes from the content field of the sign-in answer, not from the
            // page's toast_ fields.
            Jobs.await("the server's message", () -> "+20 coins".equals(ShadowToast.getTextOfLatestToast()));
            // A second task_list.php request shows that the page reloads after a successful
            // sign-in.
            assertNotNull("the page was not reloaded", server.take("user:/task_list.php"));

            // Waits until the reloaded page is applied: still four items, and day 3 now has
            // is_sign "2".
            Jobs.await("the reloaded page", () -> page.items.size() == 4
                    && "2".equals(((SignItemInfoBean) page.items.get(2)).is_sign));
            // Position 3 is the daily task; the click goes on its cl_root view, and because its
            // tag is the settings link, MoreSettingActivity is expected to be started.
            child(list, 3).findViewById(R.id.cl_root).performClick();
            StartPath.opened(MoreSettingActivity.class);
        }
    }
}
