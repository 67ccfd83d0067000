/*
 * Drives the intimacy settings screen under Robolectric against a local backend. The test stubs
 * the settings list and the update endpoint, opens the screen with a friend id, and checks that
 * the list request carries that id as to_userid. It then waits for the first row, taps its switch
 * and reads the multipart update form through formField, expecting the row's type and a status of
 * 1. Last, it waits for that row's checkbox to show checked. The row helper lays the outer list
 * out at a fixed size on every call, so rows exist without a drawn frame.
 */
package com.obdario.chat.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.chat.OpenScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 25 (jobs.md): Intimacy system -- the intimacy settings with a friend (opened with friend_id, as
 * IntimacySettingClickListener opens it) list the settings from user:/intimacy_setting.php, and
 * tapping a row's switch sends update_intimacy_setting.php and shows the row switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class IntimacySettingActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // Runs before each test, so the screen always opens with a signed-in user.
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void aTappedSettingIsSentAndShownOn() {
        // Try-with-resources closes the backend at the end, even when an assertion fails midway.
        try (LocalBackend server = LocalBackend.start()) {
            // Data is an array of groups, each an array of settings; the single setting here has
            // type 4 and is_checked 0, so its row starts unchecked.
            server.on("user:/intimacy_setting.php", "{\"errno\":0,\"data\":[[{\"intimacy_setting_type\":\"4\","
                    + "\"title\":\"Chat bubble\",\"sub_title\":\"Show our bubble\",\"is_checked\":\"0\"}]]}");
            server.on("user:/update_intimacy_setting.php", "{\"errno\":0,\"content\":\"ok\"}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), IntimacySettingActivity.class)
                    .putExtra("friend_id", "20025");
            IntimacySettingActivity screen = screens.open(IntimacySettingActivity.class, open);
            RecordedRequest list = server.take("user:/intimacy_setting.php");
            assertNotNull("the settings were not asked for", list);
            assertEquals("20025", LocalBackend.param(list, "to_userid"));

            RecyclerView groups = screen.findViewById(R.id.rvList);
            // The row exists only once the list answer is bound, so the test polls through row,
            // which lays the list out again on each check.
            Jobs.await("the setting row shown", () -> row(groups) != null);
            View row = row(groups);
            assertEquals("Chat bubble", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            CheckBox check = row.findViewById(R.id.cb_check);
            assertFalse(check.isChecked());

            // the switch takes taps spaced by its click interval from the clock's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            row.findViewById(R.id.ivCheck).performClick();
            RecordedRequest update = server.take("user:/update_intimacy_setting.php");
            assertNotNull("the switch sent nothing", update);
            String form = update.getBody().readUtf8();
            assertEquals("20025", formField(form, "to_userid"));
            assertEquals("4", formField(form, "intimacy_setting_type"));
            // A status of 1 is the on state a tap asks for, from a row that started at is_checked
            // 0.
            assertEquals("1", formField(form, "status"));
            Jobs.await("the row shown switched on", () -> {
                View r = row(groups);
                return r != null && ((CheckBox) r.findViewById(R.id.cb_check)).isChecked();
            });
        }
    }

    /** A field of a multipart form body (update_intimacy_setting.php is posted as one). */
    private static String formField(String form, String name) {
        // Finds the part header naming the field, skips any further header lines up to the blank
        // line, then captures one body line. For example, name="status" CRLF CRLF 1 CRLF yields 1.
        // A missing field gives null.
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n").matcher(form);
        return m.find() ? m.group(1) : null;
    }

    /** The first setting row of the first group, once laid out. */
    private static View row(RecyclerView groups) {
        // Measures and lays out at 1080 by 1920 by hand so the RecyclerView creates its child
        // views; repeating this on each call picks up newly bound data.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        // Null while nothing is bound lets callers poll until the row shows.
        if (groups.getChildCount() == 0) return null;
        // Each group's view holds its own inner list under the same id rvList, so this lookup
        // finds the first group's rows.
        RecyclerView rows = groups.getChildAt(0).findViewById(R.id.rvList);
        if (rows == null || rows.getChildCount() == 0) return null;
        return rows.getChildAt(0);
    }
}
