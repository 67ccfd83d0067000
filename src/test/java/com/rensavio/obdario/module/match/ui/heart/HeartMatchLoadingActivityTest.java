package com.rensavio.obdario.module.match.ui.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Job 31 (jobs.md): Heart / text quick-match -- the heart match screen (HeartMatchLoadingActivity,
 * opened by OuterHeartMatchView's tap) starts matching through the module service
 * (chat:/msg_match_start.php); its button stops it (chat:/msg_match_quit.php) and turns back into
 * "start"; the rule icon shows the server's match rules (chat:/msg_match_desc.php).
 */
@RunWith(RobolectricTestRunner.class)
public class HeartMatchLoadingActivityTest {

    /**
     * A short real-time pause between looper steps lets work on other threads, such as the network
     * answer, land.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // The interrupt flag is set again instead of being swallowed.
            Thread.currentThread().interrupt();
        }
    }

    @Test
    public void theScreenStartsAndStopsTheMatchAndShowsItsRules() {
        // the screen's heart, stars and meteors animate without end: frames only run when the clock moves
        ShadowChoreographer.setPaused(true);
        Jobs.signIn("10001", "t1");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("chat:/msg_match_start.php", "{\"errno\":0}");
            server.on("chat:/msg_match_quit.php", "{\"errno\":0}");
            server.on("chat:/msg_match_desc.php", "{\"errno\":0,\"data\":\"One match a minute\"}");
            Intent open = new Intent(ApplicationBase.instance, HeartMatchLoadingActivity.class);
            HeartMatchLoadingActivity screen = Robolectric.buildActivity(HeartMatchLoadingActivity.class, open).setup().get();

            // The match starts on its own when the screen is set up, with no tap.
            assertNotNull("no match was started", server.take("chat:/msg_match_start.php"));

            // While matching, the action button stops the match; afterwards it reads "start"
            // again.
            screen.textAction.performClick();
            assertNotNull("the match was not stopped", server.take("chat:/msg_match_quit.php"));
            assertFalse(screen.running);
            assertEquals(screen.getString(R.string.common_start), screen.textAction.getText().toString());

            screen.titleBar.getIv_right().performClick();
            assertNotNull("no rules were asked for", server.take("chat:/msg_match_desc.php"));
            // frames (and the layout pass the main queue waits for) run as the clock moves
            for (int i = 0; i < 200 && (screen.ruleDialog == null || !screen.ruleDialog.isShowing()); i++) {
                // There are at most 200 rounds of 50 ms looper time, i.e. 10 s, each followed by a
                // 20 ms sleep. The dialog can only appear after the rules' answer arrives.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                sleep();
            }
            // ruleDialog is still null here if the loop ran out before it was built.
            assertNotNull("no rules were shown", screen.ruleDialog);
            TextView rules = screen.ruleDialog.findViewById(R.id.textContent);
            assertEquals("One match a minute", rules.getText().toString());
        }
    }
}
