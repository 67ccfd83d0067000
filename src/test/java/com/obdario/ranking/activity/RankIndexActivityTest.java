package com.obdario.ranking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.ConfigSaver;
import com.misadex.PrefsUtils;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 56 (jobs.md): Leaderboards -- the link obdario://ranks opens the ranking screen, which
 * fetches the board types with the distributor config (distributer abc.php, "ranklist"), shows one
 * tab per board and loads the chosen sub-board's rows (friend ranklist.php).
 */
@RunWith(RobolectricTestRunner.class)
public class RankIndexActivityTest {

    /**
     * Signs in and writes both ranking preference keys as empty strings before each test.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        PrefsUtils.putString("ranklist_type", "");
        PrefsUtils.putString("ranklist_charm_day", "");
    }

    @Test
    public void theRanksLinkShowsTheBoardRows() {
        try (LocalBackend server = LocalBackend.start()) {
            // blog_tabs is sent empty, and ranklist holds the single board together with its
            // sub-board.
            server.on("distributer:/abc.php", "{\"errno\":0,\"blog_tabs\":[],\"ranklist\":[{\"name\":\"charm\","
                    + "\"title\":\"Charm\",\"subrank\":[{\"name\":\"charm_day\",\"title\":\"Day\",\"parentName\":\"charm\"}]}]}");
            server.on("friend:/ranklist.php",
                    "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Luna\",\"description_value\":\"999\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://ranks?curShowName=charm", host);
            // the route (rank list type "1") starts it from the application, the older form from the link's screen
            Jobs.await("the ranking screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || shadowOf(host).peekNextStartedActivity() != null);
            // The start may be recorded on the host's shadow or on the application's. peek leaves
            // the intent in place, so the host is checked first and only the source that holds the
            // intent is consumed with getNextStartedActivity.
            Intent opened = shadowOf(host).peekNextStartedActivity() != null ? shadowOf(host).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(RankIndexActivity.class.getName(), opened.getComponent().getClassName());
            // curShowName from the link arrives as the KEY_TAB_NAME extra.
            assertEquals("charm", opened.getStringExtra("KEY_TAB_NAME"));
            RankIndexActivity screen = Robolectric.buildActivity(RankIndexActivity.class, opened).setup().get();

            assertNotNull("no config request", server.take("distributer:/abc.php"));
            // The board request is looked for only once the tabs exist, since the tabs are built
            // from the config.
            Jobs.await("the boards' tabs", () -> screen.pagerAdapter != null);
            RecordedRequest rows = server.take("friend:/ranklist.php");
            assertNotNull("no board request", rows);
            // type carries the sub-board's name "charm_day", not the parent board "charm", and
            // offset "0" asks for the first page.
            assertEquals("charm_day", LocalBackend.param(rows, "type"));
            assertEquals("0", LocalBackend.param(rows, "offset"));
            View root = screen.getWindow().getDecorView();
            Jobs.await("the board's row", () -> findText(root, "Luna"));
        }
    }

    @Test
    public void aBoardOfOneEntryShowsItInTheHeaderOnly() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("distributer:/abc.php", "{\"errno\":0,\"blog_tabs\":[],\"ranklist\":[{\"name\":\"charm\","
                    + "\"title\":\"Charm\",\"subrank\":[{\"name\":\"charm_day\",\"title\":\"Day\",\"parentName\":\"charm\"}]}]}");
            server.on("friend:/ranklist.php",
                    "{\"errno\":0,\"data\":[{\"userid\":\"20012\",\"nickname\":\"Nova\",\"description_value\":\"321\"}]}");

            // This goes straight to the screen with the tab name, the same value the link test
            // finds in its intent.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankIndexActivity.class)
                    .putExtra("KEY_TAB_NAME", "charm");
            RankIndexActivity screen = Robolectric.buildActivity(RankIndexActivity.class, intent).setup().get();

            assertNotNull("no config request", server.take("distributer:/abc.php"));
            Jobs.await("the boards' tabs", () -> screen.pagerAdapter != null);
            assertNotNull("no board request", server.take("friend:/ranklist.php"));
            View root = screen.getWindow().getDecorView();
            Jobs.await("the board's top user", () -> findText(root, "Nova"));
            // the header holds the entry; the list below it has no row for it
            BaseQuickAdapter rows = (BaseQuickAdapter) findList(root).getAdapter();
            assertEquals(0, rows.getData().size());
        }
    }

    /**
     * Returns the first RecyclerView found depth-first, or null when the tree holds none.
     */
    static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Compares each TextView's whole text, spans included, through contentEquals, and stops at the
     * first match anywhere in the tree.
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
