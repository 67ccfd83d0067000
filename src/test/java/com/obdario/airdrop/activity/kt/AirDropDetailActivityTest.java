/*
 * Drives the airdrop detail screen under Robolectric. Each test answers
 * gift:/get_airdrop_detail.php from a local backend, passes the airdrop link to
 * ConfigSaver.handleUrl and builds the activity from the intent that call started. It then checks
 * the request the screen sent and what the screen shows. Every test first signs in through the
 * @Before method.
 */
package com.obdario.airdrop.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 47 (jobs.md): Airdrop gifts -- the link "obdario://airdrop_detail?airdrop_id=.." opens the
 * airdrop's detail screen (route /app/AirDropDetailActivity), which asks
 * gift:/get_airdrop_detail.php for that airdrop and lists its sender, its status and each
 * recipient; an airdrop the server refuses shows the server's reason and no rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AirDropDetailActivityTest {

    @Before
    public void signIn() {
        // Runs before each test, so every test starts signed in with the pair "10001", "t1".
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theAirdropLinkShowsWhoSentAndWhoReceived() {
        // Try-with-resources closes the backend when the test ends, even after a failed assertion.
        try (LocalBackend server = LocalBackend.start()) {
            // The answer has errno 0, one sender in userinfo and two entries in receive_list; with
            // the status row that makes the four rows awaited below.
            server.on("gift:/get_airdrop_detail.php", "{\"errno\":0,\"data\":{\"total_count\":\"3\",\"receive_count\":\"2\","
                    + "\"userinfo\":{\"userid\":\"20002\",\"nickname\":\"Ann\"},"
                    + "\"receive_list\":[{\"userid\":\"20003\",\"nickname\":\"Bob\"},{\"userid\":\"20004\",\"nickname\":\"Cy\"}]}}");
            Application app = RuntimeEnvironment.getApplication();

            ConfigSaver.handleUrl("obdario://airdrop_detail?airdrop_id=55", app);
            // Robolectric only records the intent that handleUrl started, so the test takes it
            // here and builds the screen from it.
            Intent open = shadowOf(app).getNextStartedActivity();
            assertNotNull("the link opened no screen", open);
            assertEquals(AirDropDetailActivity.class.getName(), open.getComponent().getClassName());
            // setup() takes the activity through create, start and resume; the request is looked
            // for only after this.
            AirDropDetailActivity detail = Robolectric.buildActivity(AirDropDetailActivity.class, open).setup().get();

            RecordedRequest request = server.take("gift:/get_airdrop_detail.php");
            assertNotNull("the airdrop was not asked for", request);
            // The airdrop_id from the link's query, 55, must reach the server as sent.
            assertEquals("55", LocalBackend.param(request, "airdrop_id"));
            RecyclerView list = detail.findViewById(R.id.rvAirDropDetail);
            // the sender, the status row and the two recipients
            Jobs.await("the airdrop's rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        }
    }

    @Test
    public void anAirdropTheServerRefusesShowsWhyAndNoRows() {
        try (LocalBackend server = LocalBackend.start()) {
            // A non-zero errno marks the reply as a refusal, and its content text is what the
            // toast must contain.
            server.on("gift:/get_airdrop_detail.php", "{\"errno\":3,\"content\":\"airdrop over\"}");
            Application app = RuntimeEnvironment.getApplication();
            ConfigSaver.handleUrl("obdario://airdrop_detail?airdrop_id=56", app);
            AirDropDetailActivity detail = Robolectric.buildActivity(AirDropDetailActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();

            assertNotNull(server.take("gift:/get_airdrop_detail.php"));
            Jobs.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().toString().contains("airdrop over"));
            // A refusal leaves the list with no adapter at all, not with an empty one.
            assertNull(((RecyclerView) detail.findViewById(R.id.rvAirDropDetail)).getAdapter());
        }
    }
}
