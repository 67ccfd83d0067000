/*
 * Robolectric tests of the visitor pages. KXQVisiteMeActivity is started against a local backend
 * and checked for its visitorlist request (type visitme, offset 0, limit 100), its rows, its
 * unlock button text and the total it stores on the signed-in user. Two tests cover an empty
 * answer: one checks that the list hides and the empty picture shows, and one checks that a later
 * visit after an empty one still lists a new visitor. The last test starts
 * KXQMyVisitorLogsActivity, checks that it asks for type myvisit, and checks the first row. Setup
 * signs in user 10001 before each test.
 */
package com.obdario.me.view.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.misadex.EquipmentSetting;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 16 (jobs.md): Visitors -- the Me tab's visitor count (MeTopBinder) opens KXQVisiteMeActivity,
 * which asks friend:/visitorlist.php for the first 100 "visitme" entries, lists them, shows the
 * server's unlock button and keeps the total as the user's visitor count; the "whom I saw" page
 * (KXQMyVisitorLogsActivity) lists the "myvisit" users.
 */
@RunWith(RobolectricTestRunner.class)
public class KXQVisiteMeActivityTest {

    /**
     * Installs the static user whose visitors field the first test reads back after the list
     * loads.
     */
    @Before
    public void signIn() {
        // the splash marks the app as started; without it the base screens restart the app
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void listsWhoVisitedMe() {
        try (LocalBackend server = LocalBackend.start()) {
            // The answer has total "7", two entries and a button_desc. Only the first entry
            // carries a visit time, yet both must be listed.
            server.on("friend:/visitorlist.php", "{\"errno\":0,\"total\":\"7\",\"is_look\":\"1\",\"button_desc\":\"see all visitors\","
                    + "\"button_tag\":\"vip\",\"data\":[{\"userid\":\"20002\",\"nickname\":\"Visitor Vic\",\"avatar\":\"\","
                    + "\"visit_time\":\"1700000000\"},{\"userid\":\"20003\",\"nickname\":\"Visitor Val\",\"avatar\":\"\"}]}");

            KXQVisiteMeActivity activity = Robolectric.buildActivity(KXQVisiteMeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), KXQVisiteMeActivity.class)).setup().get();

            RecordedRequest page = server.take("friend:/visitorlist.php");
            assertNotNull("the visitors were not requested", page);
            assertEquals("visitme", LocalBackend.param(page, "type"));
            assertEquals("0", LocalBackend.param(page, "offset"));
            // The first page is requested with offset 0 and limit 100.
            assertEquals("100", LocalBackend.param(page, "limit"));

            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The adapter may not be set when polling starts, so it is null-checked before its
            // count is read.
            Jobs.await("the visitors listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            assertEquals("see all visitors", ((TextView) activity.findViewById(R.id.tv_get_vip)).getText().toString());
            // The total is stored on the user object as text, so it is compared as "7" rather than
            // as a number.
            assertEquals("7", ApplicationBase.getUserInfo().visitors);
        }
    }

    @Test
    public void noVisitorsShowsTheEmptyPicture() {
        try (LocalBackend server = LocalBackend.start()) {
            // An empty answer: total "0" and no entries.
            server.on("friend:/visitorlist.php", "{\"errno\":0,\"total\":\"0\",\"data\":[]}");

            KXQVisiteMeActivity activity = Robolectric.buildActivity(KXQVisiteMeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), KXQVisiteMeActivity.class)).setup().get();
            assertNotNull("the visitors were not requested", server.take("friend:/visitorlist.php"));

            // Waits until the list is GONE, then checks that the empty icon shows and the unlock
            // button is GONE.
            Jobs.await("the list hidden", () -> activity.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_empty_icon).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.tv_get_vip).getVisibility());
        }
    }

    @Test
    public void aNewVisitorShowsAfterAnEmptyVisitBefore() {
        try (LocalBackend server = LocalBackend.start()) {
            // the first visit finds nobody (and keeps that empty page as the cached one)
            server.on("friend:/visitorlist.php", "{\"errno\":0,\"total\":\"0\",\"data\":[]}");
            // The first screen gets the empty answer and has to show the empty picture before it
            // is finished.
            KXQVisiteMeActivity first = Robolectric.buildActivity(KXQVisiteMeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), KXQVisiteMeActivity.class)).setup().get();
            assertNotNull("the visitors were not requested", server.take("friend:/visitorlist.php"));
            Jobs.await("the empty picture", () -> first.findViewById(R.id.iv_empty_icon).getVisibility() == View.VISIBLE);
            // The first screen is finished before the second is built, so both screens never show
            // at once.
            first.finish();

            // the next visit shows the cached empty page first, then the new visitor
            server.on("friend:/visitorlist.php", "{\"errno\":0,\"total\":\"1\",\"is_look\":\"1\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Visitor Vic\",\"avatar\":\"\"}]}");
            // The second screen must end with one row, the list visible and the empty icon hidden
            // again, so the cached empty page must not stick.
            KXQVisiteMeActivity activity = Robolectric.buildActivity(KXQVisiteMeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), KXQVisiteMeActivity.class)).setup().get();
            assertNotNull("the visitors were not requested", server.take("friend:/visitorlist.php"));
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            Jobs.await("the visitor listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.iv_empty_icon).getVisibility());
        }
    }

    @Test
    public void theUsersIVisitedAreListed() {
        try (LocalBackend server = LocalBackend.start()) {
            // Two entries: the first has isfollowed "0", the second has no follow field.
            server.on("friend:/visitorlist.php", "{\"errno\":0,\"total\":\"2\",\"is_look\":\"1\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Seen Sara\",\"avatar\":\"\",\"isfollowed\":\"0\"},"
                    + "{\"userid\":\"20003\",\"nickname\":\"Seen Sue\",\"avatar\":\"\"}]}");

            // as MeTopBinder opens the "whom I saw" page
            KXQMyVisitorLogsActivity activity = Robolectric.buildActivity(KXQMyVisitorLogsActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), KXQMyVisitorLogsActivity.class)).setup().get();
            RecordedRequest page = server.take("friend:/visitorlist.php");
            assertNotNull("the visited users were not requested", page);
            // The same endpoint serves both pages; only the type parameter differs.
            assertEquals("myvisit", LocalBackend.param(page, "type"));

            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // Polls laid-out child views rather than the adapter count, because the check below
            // reads the first row's nickname view.
            Jobs.await("the visited users shown", () -> list.getChildCount() >= 2);
            // Row 0 must show the first entry of the answer, so the list keeps the server's order.
            assertEquals("Seen Sara", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        }
    }
}
