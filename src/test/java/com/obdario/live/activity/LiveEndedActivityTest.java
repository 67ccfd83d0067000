/*
 * Tests LiveEndedActivity with a LocalBackend. The test opens the screen with a room id and a host
 * id, checks that playend.php is asked for that room and that the host's name appears, then taps
 * follow. It checks that addfollow.php gets the host id and that the follow button then goes GONE.
 */
package com.obdario.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 35 (jobs.md): watching a single-host live room ends on LiveEndedActivity -- it asks the
 * server for the ended room's host (playend.php), shows them, and its follow button follows the
 * host (friend addfollow.php) and then hides.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEndedActivityTest {

    @Before
    public void signIn() {
        // Every test runs signed in as user 10001.
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theEndedScreenShowsTheHostAndFollowsThem() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/playend.php", "{\"errno\":0,\"data\":{\"nickname\":\"Luna\",\"gender\":\"0\",\"age\":\"22\"}}");
            // A follow answer with errno 0, after which the button is expected to hide.
            server.on("friend:/addfollow.php", "{\"errno\":0,\"content\":\"ok\",\"isfollowed\":2}");
            // The extras stand for the ended room and its host. The playend response carries no
            // userid, so the follow request can only take its id from "userId".
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveEndedActivity.class)
                    .putExtra("roomid", "r1").putExtra("userId", "20002");
            LiveEndedActivity screen = Robolectric.buildActivity(LiveEndedActivity.class, intent).setup().get();

            // The title is checked against the live_ending string resource rather than fixed text.
            assertEquals(screen.getString(R.string.live_ending), ((TextView) screen.findViewById(R.id.title)).getText().toString());
            RecordedRequest ended = server.take("api:/playend.php");
            assertNotNull("no ended-room request", ended);
            assertEquals("r1", LocalBackend.param(ended, "roomid"));
            // The name arrives after the playend response, so the test waits for it.
            Jobs.await("the host's name", () -> "Luna".contentEquals(screen.nameText.getText()));

            screen.findViewById(R.id.tv_follow).performClick();
            RecordedRequest follow = server.take("friend:/addfollow.php");
            assertNotNull("no follow request", follow);
            assertEquals("20002", LocalBackend.param(follow, "userid"));
            // The button hides only after the follow response is handled, so the test waits
            // instead of asserting at once.
            Jobs.await("the follow button to hide", () -> screen.followText.getVisibility() == View.GONE);
        }
    }
}
