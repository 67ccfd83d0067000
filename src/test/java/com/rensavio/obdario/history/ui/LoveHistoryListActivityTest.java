/*
 * Opens the love story list through its link against LocalBackend and checks what it asks for and
 * shows. The first test gives settings with two tabs, waits for the resumed tab's adapter to hold
 * both stories, then finds the story_list request of kind "hot". The second leaves the settings
 * unanswered, waits for the reload page, then answers, clicks reload and waits for the loading
 * view to go. The third gives three tabs, pages to the last and back, and checks that the first
 * tab's fragment holds a new answer. shown() picks the tab fragment the first and third tests
 * read.
 */
package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.history.ui.fragment.LoveHistoryListFragment;

import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 52 (jobs.md): Love stories -- the link "obdario://story_list" opens the love story list
 * (route /love/LoveHistoryListActivity), which asks blognew:/story_init.php for the module's
 * settings (title, tabs), shows the title and one tab per kind, and the shown tab lists that
 * kind's stories from story_list.php; when the settings do not come, a reload page asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveHistoryListActivityTest {

    /**
     * Each test starts signed in as 10001; the third test signs in again as 10054.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theStoryLinkListsTheStoriesOfTheShownKind() {
        try (LocalBackend server = LocalBackend.start()) {
            // "hot" has default_show 1, so it is the tab shown first; "my" is the neighbour page
            // the pager also loads.
            server.on("blognew:/story_init.php", "{\"errno\":0,\"data\":{\"title\":\"Our stories\",\"slogan\":\"love\","
                    + "\"tab\":[{\"name\":\"hot\",\"title\":\"Moments\",\"default_show\":1},{\"name\":\"my\",\"title\":\"Mine\"}]}}");
            // This one answer serves every story_list request whatever its type, so each loaded
            // tab gets the same two stories.
            server.on("blognew:/story_list.php", "{\"errno\":0,\"data\":[{\"id\":\"71\",\"userid\":\"20002\",\"title\":\"How we met\"},"
                    + "{\"id\":\"72\",\"userid\":\"20003\",\"title\":\"First trip\"}]}");
            Application app = RuntimeEnvironment.getApplication();

            ConfigSaver.handleUrl("obdario://story_list", app);
            Intent open = shadowOf(app).getNextStartedActivity();
            assertNotNull("the link opened no screen", open);
            // The link must resolve to this list activity before the screen is built from the
            // intent.
            assertEquals(LoveHistoryListActivity.class.getName(), open.getComponent().getClassName());
            LoveHistoryListActivity list = Robolectric.buildActivity(LoveHistoryListActivity.class, open).setup().get();

            assertNotNull("the module's settings were not asked for", server.take("blognew:/story_init.php"));
            LoveHistoryListFragment[] tab = new LoveHistoryListFragment[1];
            // The adapter is checked for null because the fragment can be resumed before it has
            // one; exactly 2 entries means the answer above has been listed.
            Jobs.await("the tab's stories", () -> (tab[0] = shown(list)) != null
                    && tab[0].getAdapter() != null && tab[0].getAdapter().getData().size() == 2);
            // the pager also loads the page beside the shown one; the threads' order varies
            RecordedRequest page = server.take("blognew:/story_list.php");
            assertNotNull(page);
            if (!"hot".equals(LocalBackend.param(page, "type"))) {
                page = server.take("blognew:/story_list.php");
                assertNotNull("the shown kind's stories were not asked for", page);
            }
            assertEquals("hot", LocalBackend.param(page, "type"));
        }
    }

    @Test
    public void settingsTheServerDoesNotSendShowTheReloadPageWhichAsksAgain() {
        try (LocalBackend server = LocalBackend.start()) {
            // No story_init answer is set up before the screen opens, so the first settings
            // request gets none.
            Application app = RuntimeEnvironment.getApplication();
            ConfigSaver.handleUrl("obdario://story_list", app);
            LoveHistoryListActivity list = Robolectric.buildActivity(LoveHistoryListActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            assertNotNull(server.take("blognew:/story_init.php"));
            LoadingDataView loading = list.findViewById(R.id.loadingView);
            // the reload page is load state 3 (its reload text shows from the start); a failure
            // handled after the reload's answer would bring it back
            Jobs.await("the reload page", () -> loading.state == 3 && loading.getReloadAction().isShown());

            // The answer is set up only once the reload page shows, so only the reload's request
            // gets it; an empty tab list is enough, since the test only waits for the loading view
            // to hide.
            server.on("blognew:/story_init.php", "{\"errno\":0,\"data\":{\"title\":\"Our stories\",\"tab\":[]}}");
            loading.getReloadAction().performClick();
            assertNotNull("reload asked nothing", server.take("blognew:/story_init.php"));
            // GONE on the loading view is the sign that the settings arrived and were shown.
            Jobs.await("the settings shown", () -> loading.getVisibility() == View.GONE);
        }
    }

    /**
     * A tab whose page the pager dropped (two tabs away) lists its stories afresh when shown again.
     */
    @Test
    public void aTabShownAgainListsItsStoriesAfresh() {
        Jobs.signIn("10054", "t54");
        try (LocalBackend server = LocalBackend.start()) {
            // Three tabs put tab 2 two pages away from tab 0, the distance at which, per the
            // test's doc, the pager drops tab 0's page.
            server.on("blognew:/story_init.php", "{\"errno\":0,\"data\":{\"title\":\"Our stories\",\"slogan\":\"love\","
                    + "\"tab\":[{\"name\":\"hot\",\"title\":\"Moments\",\"default_show\":1},{\"name\":\"my\",\"title\":\"Mine\"},"
                    + "{\"name\":\"new\",\"title\":\"New\"}]}}");
            server.on("blognew:/story_list.php", "{\"errno\":0,\"data\":[{\"id\":\"71\",\"userid\":\"20002\",\"title\":\"How we met\"},"
                    + "{\"id\":\"72\",\"userid\":\"20003\",\"title\":\"First trip\"}]}");
            Application app = RuntimeEnvironment.getApplication();
            ConfigSaver.handleUrl("obdario://story_list", app);
            LoveHistoryListActivity list = Robolectric.buildActivity(LoveHistoryListActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            LoveHistoryListFragment[] tab = new LoveHistoryListFragment[1];
            Jobs.await("the tab's stories", () -> (tab[0] = shown(list)) != null
                    && tab[0].getAdapter() != null && tab[0].getAdapter().getData().size() == 2);
            // The wait below reads this same fragment object, so its fresh list must land in it,
            // not in a new fragment.
            LoveHistoryListFragment first = tab[0];

            // The new one-story answer (id 74) is set before paging away, so the reload on return
            // gets it and must replace the two earlier stories.
            server.on("blognew:/story_list.php", "{\"errno\":0,\"data\":[{\"id\":\"74\",\"userid\":\"20004\",\"title\":\"Our wedding\"}]}");
            ViewPager pager = list.findViewById(R.id.viewPager);
            // false skips smooth scrolling; the idle lets the pager drop tab 0's page before the
            // pager goes back to it.
            pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(0, false);
            // Each poll moves the main looper 50 ms; the wait ends when the list holds exactly one
            // story with id 74.
            Jobs.await("the tab's fresh stories", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return first.getAdapter().getData().size() == 1 && "74".equals(first.getAdapter().getData().get(0).getId());
            });
        }
    }

    /**
     * Returns the first LoveHistoryListFragment that is resumed, treating it as the shown tab, or
     * null while none is.
     */
    private static LoveHistoryListFragment shown(LoveHistoryListActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoveHistoryListFragment && f.isResumed()) {
                return (LoveHistoryListFragment) f;
            }
        }
        return null;
    }
}
