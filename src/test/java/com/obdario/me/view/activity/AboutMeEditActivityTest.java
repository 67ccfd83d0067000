package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
 * Job 63 (jobs.md): Edit own profile -- the link obdario://aboutme checks that the user may set
 * the text (user check_set_about_me.php), opens the "about me" editor with the stored text and
 * photos (user_about_me_info.php) and the server's limits, and its title bar's save sends both
 * (set_user_about_me.php).
 */
@RunWith(RobolectricTestRunner.class)
public class AboutMeEditActivityTest {

    /**
     * About 66 characters, so it lies between the text_min of 30 and the text_max of 200 that the
     * conf answer gives.
     */
    static final String TEXT = "I like quiet weekends, long walks and cooking for friends at home.";

    /**
     * Only signs in. Unlike the other screens' tests, it sets no ApplicationBase.userInfo and no
     * equipment setting.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theAboutMeLinkOpensTheEditorWhoseSaveSendsTextAndPhotos() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/check_set_about_me.php", "{\"errno\":0}");
            // The answer holds the stored text, one 300x400 photo, and a conf whose limits are
            // strings that the editor reads.
            server.on("user:/user_about_me_info.php", "{\"errno\":0,\"data\":{\"description\":\"" + TEXT + "\","
                    + "\"pic\":[{\"url\":\"https://album.api.test/a.jpg\",\"width\":\"300\",\"height\":\"400\"}]},"
                    + "\"conf\":{\"text_min\":\"30\",\"text_max\":\"200\",\"pic_min\":\"1\",\"pic_max\":\"2\"}}");
            server.on("user:/set_user_about_me.php", "{\"errno\":0}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // The type=introduce query is carried through to the save request as comefrom, which
            // is checked below.
            ConfigSaver.handleUrl("obdario://aboutme?type=introduce", host);
            assertNotNull("no permission check", server.take("user:/check_set_about_me.php"));
            // The editor is started only after the permission check has been answered, so the
            // host's next started activity is polled for rather than read at once.
            Jobs.await("the editor", () -> shadowOf(host).peekNextStartedActivity() != null);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(AboutMeEditActivity.class.getName(), opened.getComponent().getClassName());

            AboutMeEditActivity editor = Robolectric.buildActivity(AboutMeEditActivity.class, opened).setup().get();
            assertNotNull("no stored text request", server.take("user:/user_about_me_info.php"));
            EditText text = editor.findViewById(R.id.edit_text_view);
            // The stored text arrives asynchronously after user_about_me_info.php is answered, so
            // the field is polled until it matches TEXT.
            Jobs.await("the stored text", () -> TEXT.contentEquals(text.getText()));
            TextView save = editor.findViewById(R.id.title_bar).findViewById(R.id.tv_right);
            // Save is enabled because TEXT meets text_min 30 and the single photo meets pic_min 1.
            assertTrue("save is off with enough text and a photo", save.isEnabled());

            save.performClick();
            RecordedRequest sent = server.take("user:/set_user_about_me.php");
            assertNotNull("no save request", sent);
            assertEquals(TEXT, LocalBackend.param(sent, "description"));
            assertEquals("introduce", LocalBackend.param(sent, "comefrom"));
            // Only containment is checked, because the pic value can wrap the URL in more than the
            // bare address.
            assertTrue(LocalBackend.param(sent, "pic").contains("https://album.api.test/a.jpg"));
        }
    }

    /** At the length limit (200 until the server says otherwise), a word typed over selected text replaces it. */
    @Test
    public void atTheLimitAWordTypedOverASelectionReplacesIt() {
        try (LocalBackend server = LocalBackend.start()) {
            // Built with no intent and no conf route, so the limit stays at the editor's own
            // default. "hello" repeated 40 times gives exactly 200 characters.
            AboutMeEditActivity editor = Robolectric.buildActivity(AboutMeEditActivity.class).setup().get();
            EditText text = editor.findViewById(R.id.edit_text_view);
            text.setText("hello".repeat(40));

            text.getText().replace(0, 5, "hi");

            // 200 - 5 + 2 = 197 characters: "hi" followed by 39 copies of "hello".
            assertEquals("hi" + "hello".repeat(39), text.getText().toString());
        }
    }
}
