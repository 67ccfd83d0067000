/*
 * Checks the verification centre against a local backend. The centre is opened through its link
 * from a plain host activity, its get_verifyinfo.php request is taken, and findText polls the
 * whole view tree until an item's text appears. Rows in the RecyclerView are clicked through their
 * cl_root view, and the next started activity shows where the item's link leads. The second test
 * drives the upload by sending the hub broadcast that the recording screen would send and running
 * the main looper. It registers a changed get_verifyinfo.php answer beforehand so the refreshed
 * item can be told apart.
 */
package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastActions;
import com.misadex.ConfigSaver;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.view.IdentityCertifiedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Job 65 (jobs.md): Verification center -- the link obdario://verifycenter opens the verification
 * centre, which loads the user's verification items (user get_verifyinfo.php) and lists them; an
 * item opens its verification through its link (here the real-person check, obdario://live_verify).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationCenterActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theVerifyCenterListsTheItemsAndOpensOne() {
        try (LocalBackend server = LocalBackend.start()) {
            // One item whose tag is the real-person link, which a click on the row is expected to
            // route to IdentityCertifiedActivity.
            server.on("user:/get_verifyinfo.php", "{\"errno\":0,\"page_title\":\"Verify\",\"tips\":\"Get verified\","
                    + "\"list\":[{\"title\":\"Real person\",\"status\":\"0\",\"tag\":\"obdario://live_verify\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://verifycenter", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(AuthenticationCenterActivity.class.getName(), opened.getComponent().getClassName());
            AuthenticationCenterActivity screen = Robolectric.buildActivity(AuthenticationCenterActivity.class, opened).setup().get();

            assertNotNull("no verification info request", server.take("user:/get_verifyinfo.php"));
            // The items load asynchronously, so the test waits for the title text anywhere in the
            // window instead of checking the list once.
            Jobs.await("the verification item", () -> findText(screen.getWindow().getDecorView(), "Real person"));

            RecyclerView list = screen.findViewById(R.id.recyclerView);
            View row = null;
            // Scans the visible children for the first one that has a cl_root view and stops as
            // soon as it finds one.
            for (int i = 0; i < list.getChildCount() && row == null; i++) {
                row = list.getChildAt(i).findViewById(R.id.cl_root);
            }
            assertNotNull("the item has no row", row);
            row.performClick();
            // The row click starts its activity from the centre itself, so the centre's own shadow
            // is read.
            Intent verify = shadowOf(screen).getNextStartedActivity();
            assertNotNull("the item opened nothing", verify);
            assertEquals(IdentityCertifiedActivity.class.getName(), verify.getComponent().getClassName());
        }
    }

    /**
     * An item that links the voice signature (obdario://signsound) opens its recording screen,
     * which hands the recording to the IM hub for upload (IICALL_SERVICE_NOTICE, event 10003) and
     * closes at once; when the hub's upload (user:/upmedia.php) succeeds it tells the open centre
     * (me_EVENT_CODE_006), which loads its items again and shows the item's new state.
     */
    @Test
    public void aVoiceSignatureUploadedFromItsItemRefreshesTheCentre() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/get_verifyinfo.php", "{\"errno\":0,\"list\":[{\"title\":\"Voice\",\"status\":\"0\","
                    + "\"button_desc\":\"Record\",\"tag\":\"obdario://signsound\"}]}");
            server.on("user:/upmedia.php", "{\"errno\":0,\"content\":\"Uploaded\"}");
            Jobs.routesToThisApp();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://verifycenter", host);
            AuthenticationCenterActivity screen = Robolectric.buildActivity(AuthenticationCenterActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            View window = screen.getWindow().getDecorView();
            assertNotNull("no verification info request", server.take("user:/get_verifyinfo.php"));
            Jobs.await("the voice item", () -> findText(window, "Record"));

            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // The last visible child is the voice item, which is the only item in this answer.
            list.getChildAt(list.getChildCount() - 1).findViewById(R.id.cl_root).performClick();
            // This start is read from the application's shadow, not from the centre's.
            Intent recording = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("the item opened nothing", recording);
            assertEquals(UserSignatureAudioActivity.class.getName(), recording.getComponent().getClassName());

            // what the recording screen's submit hands the hub (UserSignatureAudioActivity.submitVoice)
            File voice = File.createTempFile("voice", ".aac");
            // The answer is swapped before the broadcast, so the reload after the upload returns
            // status "1" with the "In review" label.
            server.on("user:/get_verifyinfo.php", "{\"errno\":0,\"list\":[{\"title\":\"Voice\",\"status\":\"1\","
                    + "\"button_after\":\"In review\",\"tag\":\"obdario://signsound\"}]}");
            ApplicationBase.appContext.sendBroadcast(new Intent(BroadcastActions.IICALL_SERVICE_NOTICE)
                    .putExtra("event_tag", 10003).putExtra("me_KEY_VOICE_PATH", voice.getPath()).putExtra("me_KEY_VOICE_TIME", "8"));
            // Idling the main looper delivers the broadcast to its receiver before the test looks
            // for the upload request.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("the hub uploaded nothing", server.take("user:/upmedia.php"));
            // The reload follows the upload's answer, so it is awaited after the upload request
            // has been seen.
            assertNotNull("the centre did not load its items again", server.await("user:/get_verifyinfo.php"));
            Jobs.await("the item's new state", () -> findText(window, "In review"));
            voice.delete();
        }
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly,
     * stopping at the first match; contentEquals compares against the CharSequence directly. A
     * view that is neither a TextView nor a ViewGroup ends its branch with false.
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
