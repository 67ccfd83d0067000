/*
 * Checks that an encoded intimacy-details link, given to the main tab screen as its common_key_tag
 * extra, makes that screen start the intimacy detail screen with KEY_USERID 20025. The detail
 * screen, opened from that very intent, must request the pair's details with userid 20025 and show
 * the answered texts. The stubbed answer supplies friendly_desc, watch_honor and next_level, which
 * the test then finds in tv_intimacy, tv_intimacy_desc and tv_level_right.
 */
package com.obdario.chat.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.chat.OpenScreens;
import com.obdario.view.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 25 (jobs.md): Intimacy system -- the link obdario://intimacy_details (type 0), handed to the
 * main screen as its link tag, opens the intimacy detail with that user, which asks
 * user:/intimacy_details.php for the pair's intimacy and shows its level, description and
 * progress.
 */
@RunWith(RobolectricTestRunner.class)
public class KXQIntimacyDetailActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theIntimacyLinkShowsThePairsIntimacy() {
        try (LocalBackend server = LocalBackend.start()) {
            // Of this answer the test checks only friendly_desc, watch_honor and next_level; the
            // other fields are present but never asserted.
            server.on("user:/intimacy_details.php", "{\"errno\":0,\"data\":{\"avatar\":\"\",\"friendly\":\"12.5\","
                    + "\"friendly_desc\":\"Close friends\",\"watch_honor\":\"Sweethearts\",\"diff_friendly\":\"7.5\","
                    + "\"level_info\":{\"current_level\":\"Lv2\",\"next_desc\":\"7.5 to Lv3\",\"next_level\":\"Lv3\"},"
                    + "\"watch_honor_level\":{\"min\":\"10\",\"max\":\"20\"},\"remark\":[]}}");
            Intent link = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
            link.putExtra("common_key_tag", "obdario%3A%2F%2Fintimacy_details%3Fuserid%3D20025%26type%3D0");
            MainTabActivity main = screens.open(MainTabActivity.class, link);

            // Takes the intent the main screen started, so the detail screen is opened from
            // exactly that intent and not from one the test builds.
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertNotNull("the link opened nothing", detail);
            assertEquals(KXQIntimacyDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("20025", detail.getStringExtra("KEY_USERID"));

            KXQIntimacyDetailActivity screen = screens.open(KXQIntimacyDetailActivity.class, detail);
            RecordedRequest request = server.take("user:/intimacy_details.php");
            assertNotNull("the detail did not ask for the intimacy", request);
            assertEquals("20025", LocalBackend.param(request, "userid"));
            TextView desc = screen.findViewById(R.id.tv_intimacy);
            // Waits on this text because the request is answered asynchronously. The two remaining
            // texts are read without waiting once it shows.
            Jobs.await("the intimacy shown", () -> "Close friends".contentEquals(desc.getText()));
            assertEquals("Sweethearts", ((TextView) screen.findViewById(R.id.tv_intimacy_desc)).getText().toString());
            assertEquals("Lv3", ((TextView) screen.findViewById(R.id.tv_level_right)).getText().toString());
        }
    }
}
