/*
 * Follows the income link into KXQRoseActivity and checks the two requests the screen makes and
 * what it shows from them. handleUrl is run on a plain host activity, and the intent it starts is
 * taken from the host's shadow and built into the screen. The credit reply sets the balance and a
 * single tab, "gold". That tab's page then asks exchange_list.php, and its multipart body is
 * searched for the tab's name. findText walks the window's views to find the option's title
 * without knowing which view holds it.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 60 (jobs.md): Income, rose exchange &amp; withdrawal -- the link obdario://income opens the
 * points page, which loads the balance and the exchange kinds (payment credit.php, type jifen),
 * shows the balance and one tab per kind, and the kind's page loads its options
 * (payment exchange_list.php).
 */
@RunWith(RobolectricTestRunner.class)
public class KXQRoseActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theIncomeLinkShowsThePointsAndTheExchangeOptions() {
        try (LocalBackend server = LocalBackend.start()) {
            // A balance of 880 and one tab, gold, marked default, so exactly one kind's page loads
            // its options.
            server.on("payment:/credit.php", "{\"errno\":0,\"data\":{\"jifen\":\"880\",\"desc\":\"\","
                    + "\"tab\":[{\"name\":\"gold\",\"title\":\"Coins\",\"default\":\"1\"}]}}");
            server.on("payment:/exchange_list.php", "{\"errno\":0,\"address\":\"-1\",\"data\":[{\"id\":\"e1\","
                    + "\"title\":\"100 coins\",\"default_selected\":\"1\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://income", host);
            // Robolectric records a started intent instead of launching it, so the screen is built
            // by hand from that intent.
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(KXQRoseActivity.class.getName(), opened.getComponent().getClassName());
            KXQRoseActivity screen = Robolectric.buildActivity(KXQRoseActivity.class, opened).setup().get();

            RecordedRequest credit = server.take("payment:/credit.php");
            assertNotNull("no balance request", credit);
            assertEquals("jifen", LocalBackend.param(credit, "type"));
            TextView points = screen.findViewById(R.id.tv_coin_left_value);
            // contentEquals compares the CharSequence from getText directly, with no toString.
            Jobs.await("the points", () -> "880".contentEquals(points.getText()));

            RecordedRequest options = server.take("payment:/exchange_list.php");
            assertNotNull("no exchange options request", options);
            // a multipart form: the kind's name is a part "name"
            assertTrue(options.getBody().clone().readUtf8().matches("(?s).*name=\"name\".*\\r\\n\\r\\ngold\\r\\n.*"));
            Jobs.await("the exchange option", () -> findText(screen.getWindow().getDecorView(), "100 coins"));
        }
    }

    /**
     * Depth-first search of the view tree: true as soon as any TextView's text contains the
     * string, false for a non-matching leaf or a group where no child matches.
     */
    static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
