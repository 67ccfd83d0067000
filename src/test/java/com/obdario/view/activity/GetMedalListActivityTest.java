/*
 * Drives the medal wall through the app's link handler against a local backend that answers canned
 * JSON per endpoint. Each test then checks the requests the screen sent, what the grid and dialogs
 * show, and which screen gets started. Every test opens a LocalBackend in try-with-resources, so
 * the server closes even when an assertion fails. Each test registers answers with on and reads
 * recorded requests back with take. Jobs.await polls for results that appear only after the
 * backend has answered. The before-method sets the signed-in user and a process flag for every
 * test; one test also changes the default locale and clears the user data store, undoing both in
 * its finally block.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.misadex.UserServerDataStore;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.user.model.UserInfo;

import java.util.Locale;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 46 (jobs.md): Medals -- the link "obdario://modellist" opens the medal wall, which asks
 * gift:/medal_list.php for the signed-in user's medals and shows them; tapping a medal that can be
 * lit asks gift:/litup_medal_gifts.php and offers the gifts that light it, which the offer's send
 * button sends in one go (gift:/onekey_litup_medal.php); a refusal shows why.
 * A family's medal row opens the same wall for the family (family_medal_list.php).
 */
@RunWith(RobolectricTestRunner.class)
public class GetMedalListActivityTest {

    /**
     * Shared medal list with two entries. The tests tap position 1, the Moon entry with id 8
     * (is_own 0, islitup 1), and expect the lighting offer request for it. The text field is
     * expected back verbatim in tv_light_count, and the two entries give the grid count of 2 that
     * the awaits wait for.
     */
    private static final String MEDALS = "{\"text\":\"2 of 3 lit\",\"data\":["
            + "{\"id\":\"7\",\"name\":\"Star\",\"is_own\":\"1\",\"islitup\":\"0\",\"percentage\":\"100\"},"
            + "{\"id\":\"8\",\"name\":\"Moon\",\"is_own\":\"0\",\"islitup\":\"1\",\"percentage\":\"40\"}]}";

    /**
     * Runs before each test. The medal requests are expected to carry the id 10001 set here.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        // The same id also goes into ApplicationBase.userInfo, next to the Jobs.signIn session.
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        // the splash marks the process as started (screens opened before it restart the app)
        EquipmentSetting.getInstance().setValue(1);
    }

    @Test
    public void theMedalLinkShowsTheUsersMedalsAndLightsOne() {
        // The server is closed at the end of the try block whether the assertions pass or fail.
        try (LocalBackend server = LocalBackend.start()) {
            server.on("gift:/medal_list.php", MEDALS);
            // The offer lists one gift, Rose, at price 10 with num 3; 10 × 3 gives the sumgold of
            // 30 in the same answer.
            server.on("gift:/litup_medal_gifts.php", "{\"errno\":0,\"data\":{\"name\":\"Moon\",\"id\":\"8\",\"sumgold\":\"30\","
                    + "\"gifts\":[{\"id\":\"11\",\"name\":\"Rose\",\"image\":\"https://gift.api.test/img/11.png\",\"price\":\"10\",\"num\":\"3\"}]}}");
            // the screen the link is tapped on (a menu or banner of the app)
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            // Robolectric records the started intent instead of launching it, so the next lines
            // fetch that intent and build the wall from it.
            ConfigSaver.handleUrl("obdario://modellist", host);
            Intent open = shadowOf(host).getNextStartedActivity();
            assertNotNull("the link opened no screen", open);
            assertEquals(GetMedalListActivity.class.getName(), open.getComponent().getClassName());
            GetMedalListActivity screen = Robolectric.buildActivity(GetMedalListActivity.class, open).setup().get();

            // take returns the recorded request for that endpoint, or null if the screen sent
            // none; the assertNotNull turns a missing request into a named failure.
            RecordedRequest list = server.take("gift:/medal_list.php");
            assertNotNull("no medal list request", list);
            assertEquals("10001", LocalBackend.param(list, "userid"));
            GridView grid = screen.findViewById(R.id.meda_grid);
            // Two items match the two entries in MEDALS, so the grid holds the server's list and
            // not an earlier state.
            Jobs.await("the medals", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
            assertEquals("2 of 3 lit", ((TextView) screen.findViewById(R.id.tv_light_count)).getText().toString());

            // The view argument is null; position 1 and id 1 point at Moon, the second entry.
            grid.performItemClick(null, 1, 1);
            RecordedRequest light = server.take("gift:/litup_medal_gifts.php");
            assertNotNull("tapping a medal that can be lit asked for no offer", light);
            assertEquals("8", LocalBackend.param(light, "medalid"));
            assertEquals("10001", LocalBackend.param(light, "userid"));
            // the gifts that light it, offered in the one-key dialog
            Jobs.await("the lighting offer", () -> screen.getSupportFragmentManager().findFragmentByTag(OneKeyLightMedalDialog.TAG) != null);

            // The await above has already seen this tag, so the lookup finds the shown offer
            // dialog.
            OneKeyLightMedalDialog offer = (OneKeyLightMedalDialog) screen.getSupportFragmentManager().findFragmentByTag(OneKeyLightMedalDialog.TAG);
            offer.getView().findViewById(R.id.sendout_button).performClick();
            RecordedRequest send = server.take("gift:/onekey_litup_medal.php");
            assertNotNull("the offer's send button lit nothing", send);
            assertEquals("8", LocalBackend.param(send, "medalid"));
        }
    }

    /**
     * Under Locale.GERMANY the default decimal separator is a comma. The answer here also gives
     * Sun a null is_own with no islitup or percentage keys, and both entries must still show. The
     * previous locale is restored in finally.
     */
    @Test
    public void theOwnMedalsShowInACommaLocaleAndWithoutAnOwnershipFlag() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try (LocalBackend server = LocalBackend.start()) {
            server.on("gift:/medal_list.php", "{\"text\":\"\",\"data\":[{\"id\":\"8\",\"name\":\"Moon\",\"is_own\":\"0\","
                    + "\"islitup\":\"1\",\"percentage\":\"45\"},{\"id\":\"9\",\"name\":\"Sun\",\"is_own\":null}]}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://modellist", host);
            GetMedalListActivity screen = Robolectric.buildActivity(GetMedalListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            GridView grid = screen.findViewById(R.id.meda_grid);
            // (the screen shows the cached list first)
            Jobs.await("the medals", () -> grid.getAdapter() != null && "Moon".equals(((MedalEntity) grid.getAdapter().getItem(0)).getName()));
            View moon = grid.getAdapter().getView(0, null, grid);
            // Moon, which has a percentage of 45, shows its progress box.
            assertEquals(View.VISIBLE, moon.findViewById(R.id.medal_progress_box).getVisibility());
            assertEquals("Sun", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.medal_name)).getText().toString());
            // tapping the medal without the flag opens its detail page
            grid.performItemClick(null, 1, 1);
            // Tapping Sun starts MedalDialogActivity instead of asking for a lighting offer.
            assertEquals(MedalDialogActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Locale.setDefault(before);
            // Clearing the store keeps this test's list from showing first in a later test.
            UserServerDataStore.getInstance().clearAll();
        }
    }

    /**
     * A family wall is opened by an intent with familyId, familyName and index, not by the link.
     * It asks a different host, api:/family_medal_list.php, and sends the family id as the id
     * parameter.
     */
    @Test
    public void theFamilysMedalRowShowsTheFamilysMedals() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/family_medal_list.php", MEDALS);
            // what the family page's medal row hands the wall (FamilyInfoDetailActivity)
            Intent open = new Intent(ApplicationBase.instance, GetMedalListActivity.class)
                    .putExtra("familyId", "f5").putExtra("familyName", "Owls").putExtra("index", 1);
            GetMedalListActivity screen = Robolectric.buildActivity(GetMedalListActivity.class, open).setup().get();

            RecordedRequest list = server.take("api:/family_medal_list.php");
            assertNotNull("no family medal request", list);
            assertEquals("f5", LocalBackend.param(list, "id"));
            GridView grid = screen.findViewById(R.id.meda_grid);
            Jobs.await("the family's medals", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        }
    }

    /**
     * The offer answer has errno 7 with a content message. The test expects the error dialog and
     * no offer dialog.
     */
    @Test
    public void aMedalTheServerWillNotLightShowsWhy() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("gift:/medal_list.php", MEDALS);
            server.on("gift:/litup_medal_gifts.php", "{\"errno\":7,\"content\":\"not now\",\"data\":{\"name\":\"Moon\",\"id\":\"8\"}}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://modellist", host);
            GetMedalListActivity screen = Robolectric.buildActivity(GetMedalListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            GridView grid = screen.findViewById(R.id.meda_grid);
            Jobs.await("the medals", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

            grid.performItemClick(null, 1, 1);
            assertNotNull(server.take("gift:/litup_medal_gifts.php"));
            Jobs.await("the refusal", () -> screen.getSupportFragmentManager().findFragmentByTag(OneKeyLightMedalErrorDialog.TAG) != null);
            // The null check runs after the error dialog is already seen, so no offer dialog was
            // added alongside it.
            assertNull(screen.getSupportFragmentManager().findFragmentByTag(OneKeyLightMedalDialog.TAG));
        }
    }
}
