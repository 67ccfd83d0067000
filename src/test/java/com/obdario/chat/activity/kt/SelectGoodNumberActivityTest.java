/*
 * Tests that the good-number page link, given to the main screen, starts SelectGoodNumberActivity
 * for the linked friend, and that the page builds its tabs and pages from the type list the server
 * returns. Each test starts a local backend with a canned answer for user:/good_number_list.php,
 * opens screens through the shared rule, and checks either the posted form or the fragments the
 * page holds. The second test feeds the page a new result by calling its load callback directly,
 * with no second request, and checks that pages follow the new types.
 */
package com.obdario.chat.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.chat.OpenScreens;
import com.obdario.chat.activity.fragment.kt.GoodNumberListFragment;
import com.obdario.chat.data.IntimacyGoodNumResult;
import com.obdario.chat.data.IntimacyGoodNumTabType;
import com.obdario.model.entity.HBaseBean;
import com.obdario.view.activity.MainTabActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 25 (jobs.md): Intimacy good numbers (靓号) -- the link obdario://intimacy_good_num_page on the
 * main screen opens the good-number list for that friend, which asks user:/good_number_list.php
 * for all types and shows one tab per type the server lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectGoodNumberActivityTest {

    /**
     * Opens the activities under test; both tests use it to open their screens from a prepared
     * intent.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // Each test starts signed in as user 10001 with token t1.
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theGoodNumberLinkListsTheServersTypes() {
        try (LocalBackend server = LocalBackend.start()) {
            // Two types, 1 and 2, and no numbers, so the page should end with two tabs.
            server.on("user:/good_number_list.php", "{\"errno\":0,\"data\":{\"to_user_id\":\"20030\",\"number_list\":[],"
                    + "\"type_list\":[{\"type\":\"1\",\"name\":\"Lucky\"},{\"type\":\"2\",\"name\":\"Pairs\"}]}}");
            Intent link = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
            // The link is percent-encoded ("%3A%2F%2F" is "://", "%3F" is "?", "%3D" is "="), so
            // it reads as the good-number page with friend_id=20030.
            link.putExtra("common_key_tag", "obdario%3A%2F%2Fintimacy_good_num_page%3Ffriend_id%3D20030");
            MainTabActivity main = screens.open(MainTabActivity.class, link);
            // The main screen must start the page itself; this returns the intent it started, or
            // null if it started none.
            Intent page = shadowOf(main).getNextStartedActivity();
            assertNotNull("the link opened nothing", page);
            assertEquals(SelectGoodNumberActivity.class.getName(), page.getComponent().getClassName());

            // Opening the page from that same intent is what sends the request taken next.
            SelectGoodNumberActivity screen = screens.open(SelectGoodNumberActivity.class, page);
            RecordedRequest request = server.take("user:/good_number_list.php");
            assertNotNull("the page did not ask for the numbers", request);
            String form = request.getBody().readUtf8();
            assertEquals("20030", formField(form, "to_userid"));
            assertEquals("all", formField(form, "type"));
            // Tabs appear only after the asynchronous answer arrives, hence the wait; index 1 is
            // the server's second type.
            Jobs.await("the type tabs", () -> screen.getTabLayout().getTabCount() == 2);
            assertEquals("Pairs", String.valueOf(screen.getTabLayout().getTabAt(1).getText()));
        }
    }

    @Test
    public void aNewTypeListGetsPagesOfTheNewTypes() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/good_number_list.php", "{\"errno\":0,\"data\":{\"to_user_id\":\"20030\",\"number_list\":[],"
                    + "\"type_list\":[{\"type\":\"1\",\"name\":\"Lucky\"},{\"type\":\"2\",\"name\":\"Pairs\"}]}}");
            // the intent that obdario://intimacy_good_num_page builds (ConfigSaver.handleUrl)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGoodNumberActivity.class);
            intent.putExtra("friend_id", "20030");
            SelectGoodNumberActivity screen = screens.open(SelectGoodNumberActivity.class, intent);
            // The type-1 page must exist first, so the later check that it is gone means
            // something.
            Jobs.await("the first page", () -> hasPageOfType(screen, "1"));

            // a second answer whose first tab is another type
            IntimacyGoodNumTabType fresh = new IntimacyGoodNumTabType();
            fresh.type = "3";
            fresh.name = "Fresh";
            IntimacyGoodNumResult result = new IntimacyGoodNumResult();
            // The new list is [3 "Fresh", 2 "Pairs"]: type 2 is carried over from the first answer
            // and type 1 is dropped.
            result.type_list = new ArrayList<>(Arrays.asList(fresh, screen.getResult().type_list.get(1)));
            HBaseBean<IntimacyGoodNumResult> bean = new HBaseBean<>();
            bean.data = result;
            screen.onGoodNumberLoaded(bean);
            Jobs.await("a page of the new type", () -> hasPageOfType(screen, "3"));
            assertFalse("the old type's page is still kept", hasPageOfType(screen, "1"));
        }
    }

    /**
     * Matches fragments by their "arg_tab_type" argument; requireArguments throws if a
     * GoodNumberListFragment has no arguments.
     */
    private static boolean hasPageOfType(SelectGoodNumberActivity screen, String type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodNumberListFragment && type.equals(f.requireArguments().getString("arg_tab_type"))) {
                return true;
            }
        }
        return false;
    }

    /** A field of a multipart form body (good_number_list.php is posted as one). */
    private static String formField(String form, String name) {
        // Skips the part's header lines up to the blank line and captures the next line; for
        // 'name="type"\r\n\r\nall\r\n' it returns "all", and null if the field is absent.
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n").matcher(form);
        return m.find() ? m.group(1) : null;
    }
}
