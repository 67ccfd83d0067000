/*
 * Robolectric tests for the invite-and-earn screen, run against a LocalBackend with canned JSON.
 * The first test goes through the link: ConfigSaver.handleUrl starts from a bare host Activity,
 * whose shadow captures the intent, and the test then builds KXQPromoteActivity from that intent.
 * The second test builds the screen directly and switches to the ranking tab. Both tests check
 * what the screen shows through findText, a depth-first search of the window's views for an exact
 * text.
 */
package com.obdario.promote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 61 (jobs.md): Invitation / promotion earnings -- the link obdario://extension opens the
 * invite-and-earn page, whose first tab loads the user's invitations (live invite_list.php) and
 * shows today's and all invitations; the page's setup (share share_init.php) brings the inviters'
 * ranking that the ranking tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class KXQPromoteActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theExtensionLinkShowsMyInvitations() {
        try (LocalBackend server = LocalBackend.start()) {
            // The counts are sent as the strings "3" and "41", and the screen is expected to show
            // each one followed by 人.
            server.on("live:/invite_list.php", "{\"errno\":0,\"data\":{\"invite_day_num\":\"3\",\"invite_all_num\":\"41\","
                    + "\"list\":[{\"day\":\"2026-12-12\",\"nickname\":\"Nova\"}]}}");

            // A plain Activity serves as the context the link is handled from, so its shadow
            // records the screen the link starts.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://extension?comefrom=me", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertNotNull("the link opened nothing", opened);
            assertEquals(KXQPromoteActivity.class.getName(), opened.getComponent().getClassName());
            // Building the activity from the captured intent hands it whatever the link put into
            // that intent.
            KXQPromoteActivity screen = Robolectric.buildActivity(KXQPromoteActivity.class, opened).setup().get();

            assertNotNull("no invitation list request", server.take("live:/invite_list.php"));
            View root = screen.getWindow().getDecorView();
            Jobs.await("the invitation counts", () -> findText(root, "3人") && findText(root, "41人"));
        }
    }

    @Test
    public void theRankingTabListsTheInvitersOfThePagesSetup() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("share:/share_init.php", "{\"errno\":0,\"data\":{\"invitation_ranklist\":["
                    + "{\"avatar\":\"\",\"img_url\":\"\",\"desc\":\"Earned 300 coins\"}]}}");
            KXQPromoteActivity screen = Robolectric.buildActivity(KXQPromoteActivity.class).setup().get();
            assertNotNull("the page asked for no setup", server.take("share:/share_init.php"));

            // The ranking tab is opened with a click, the same way a user would open it.
            screen.findViewById(R.id.tv_tab_ranking).performClick();
            View root = screen.getWindow().getDecorView();
            // findText(root, "1") matches any TextView on the whole page whose entire text is "1",
            // not only one inside the ranking row.
            Jobs.await("the inviter's row", () -> findText(root, "Earned 300 coins") && findText(root, "1"));
        }
    }

    /**
     * contentEquals compares the whole CharSequence, so styled text matches too, while a partial
     * text does not. The search returns at the first match, Buttons count as TextViews, and views
     * that are neither a TextView nor a ViewGroup never match.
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
