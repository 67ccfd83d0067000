/*
 * Robolectric tests of the quick phrase list and the add screen it opens. Each test signs in,
 * clears the stored "quick_message" answer, and starts a LocalBackend. The backend is given canned
 * JSON per path before the screen that calls it opens, and each request is read back with take()
 * to check its params. Screens come from the OpenScreens rule. Replies arrive asynchronously, so
 * results are checked through Jobs.await rather than right after a click.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.PrefsUtils;
import com.obdario.chat.OpenScreens;
import com.obdario.view.activity.SetNewQuickMessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 23 (jobs.md): Quick phrases -- the quick phrase list asks message:/get_quick_message.php,
 * keeps the answer in the "quick_message" setting and lists each phrase without its markup; a
 * tapped phrase closes the list and is sent in the open private chat; an own phrase (type 0)
 * long-pressed and deleted goes to message:/quick_message_action.php (act 3) and the list is asked
 * for again; a phrase written on the add screen the list opens is sent there (act 1).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickMessageListActivityTest {

    /**
     * JUnit builds a new test object per test method, so each test gets its own rule instance and
     * its own set of opened screens.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        // An earlier test can leave a cached answer in this setting. Clearing it means the list
        // and the "[]" check further down see only what this test's server sends.
        PrefsUtils.put("quick_message", "");
    }

    @Test
    public void listsThePhrasesTheServerSends() {
        try (LocalBackend server = LocalBackend.start()) {
            // The first phrase carries markup and the second is type 1, so one answer checks both
            // the markup stripping and that non-own phrases are listed as well.
            server.on("message:/get_quick_message.php", "{\"errno\":0,\"data\":["
                    + "{\"id\":\"5\",\"type\":\"0\",\"content\":\"<b>Hello</b> there\"},"
                    + "{\"id\":\"6\",\"type\":\"1\",\"content\":\"Nice to meet you\"}]}");
            QuickMessageListActivity screen = screens.open(QuickMessageListActivity.class);

            // A null here means no request to that path reached the server, which the assertion
            // reports.
            RecordedRequest request = server.take("message:/get_quick_message.php");
            assertNotNull("the list did not ask for the phrases", request);
            // A count of 2 shows both entries of the data array were parsed, not just that some
            // answer came back.
            Jobs.await("the phrases", () -> screen.adapter.getCount() == 2);
            ListView list = screen.listView;
            // The row is built straight from the adapter with no convertView, so the check does
            // not depend on the ListView having been laid out.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Hello there", ((TextView) row.findViewById(R.id.content)).getText().toString());
            // The entries keep the server's order: id "6" was the second entry and sits at index
            // 1.
            assertEquals("6", screen.adapter.getMessages().get(1).getId());
        }
    }

    @Test
    public void aTappedPhraseIsSentInTheOpenChat() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("message:/get_quick_message.php", "{\"errno\":0,\"data\":["
                    + "{\"id\":\"7\",\"type\":\"0\",\"content\":\"Good morning!\"}]}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
            open.putExtra("userid", "20023");
            // The chat is opened first so that it is the open private chat when the phrase is
            // tapped.
            NewChatActivity chat = screens.open(NewChatActivity.class, open);
            QuickMessageListActivity screen = screens.open(QuickMessageListActivity.class);
            Jobs.await("the phrases", () -> screen.adapter.getCount() == 1);

            // A click at position 0 with id 0, passing a freshly built row view for that position.
            screen.listView.performItemClick(screen.listView.getAdapter().getView(0, null, screen.listView), 0, 0);
            assertTrue("the list stayed open", screen.isFinishing());
            // The chat receives the phrase after the list has closed, so the test waits for it to
            // appear.
            Jobs.await("the phrase sent", () -> !chat.messageList.isEmpty());
            assertEquals("Good morning!", chat.messageList.getLast().getBody());
        }
    }

    @Test
    public void aLongPressedOwnPhraseIsDeleted() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("message:/get_quick_message.php", "{\"errno\":0,\"data\":["
                    + "{\"id\":\"8\",\"type\":\"0\",\"content\":\"See you\"}]}");
            server.on("message:/quick_message_action.php", "{\"errno\":0}");
            QuickMessageListActivity screen = screens.open(QuickMessageListActivity.class);
            Jobs.await("the phrases", () -> screen.adapter.getCount() == 1);
            // Confirms the list's first request before the delete, so the later wait is about the
            // list asking again.
            assertNotNull(server.take("message:/get_quick_message.php"));

            View row = screen.listView.getAdapter().getView(0, null, screen.listView);
            // The long-click listener is called directly for position 0, which is phrase id "8".
            screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, row, 0, 0);
            RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
            // The dialog's list has no laid-out parent in the test, so it is measured (width
            // exactly 1080, height at most 1920) and laid out by hand. Only then does getChildAt
            // return rows.
            actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            actions.layout(0, 0, 1080, 1920);
            View delete = actions.getChildAt(0);
            assertEquals("删除", ((TextView) delete.findViewById(R.id.tv_name)).getText().toString());
            // The click goes to rel_root, the row's clickable container, rather than to its text.
            delete.findViewById(R.id.rel_root).performClick();

            RecordedRequest action = server.take("message:/quick_message_action.php");
            assertNotNull("the delete was not sent", action);
            // act "3" is the delete action, and id must be the long-pressed phrase's "8".
            assertEquals("3", LocalBackend.param(action, "act"));
            assertEquals("8", LocalBackend.param(action, "id"));
            // after the delete the server lists no phrase: the list asks again and keeps that answer
            server.on("message:/get_quick_message.php", "{\"errno\":0,\"data\":[]}");
            // The stored setting holds the answer's data array as text, so the empty array of the
            // second answer shows up as "[]" once the list has asked again.
            Jobs.await("the list asked for again", () -> "[]".equals(PrefsUtils.getString("quick_message", "")));
        }
    }

    @Test
    public void aNewPhraseIsAddedFromTheList() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("message:/get_quick_message.php", "{\"errno\":0,\"data\":[]}");
            server.on("message:/quick_message_action.php", "{\"errno\":0}");
            QuickMessageListActivity list = screens.open(QuickMessageListActivity.class);
            // The title bar's right text starts the add screen; the shadow records that intent
            // instead of launching it.
            list.rightText.performClick();
            Intent add = shadowOf(list).getNextStartedActivity();
            assertEquals(SetNewQuickMessageActivity.class.getName(), add.getComponent().getClassName());

            // The recorded intent is opened as it is, so the add screen gets the same extras it
            // would get from the list.
            SetNewQuickMessageActivity screen = screens.open(SetNewQuickMessageActivity.class, add);
            screen.contentInput.setText("Hello");
            ((ViewGroup) screen.contentInput.getParent()).getChildAt(1).performClick();
            RecordedRequest action = server.take("message:/quick_message_action.php");
            assertNotNull("the new phrase was not sent", action);
            assertEquals("1", LocalBackend.param(action, "act"));
            assertEquals("Hello", LocalBackend.param(action, "content"));
            // The add screen closes only after its request, so the wait runs until isFinishing
            // turns true.
            Jobs.await("the add screen closed", screen::isFinishing);
        }
    }

    @Test
    public void aNewPhraseWithAnAmpersandIsSentWhole() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("message:/quick_message_action.php", "{\"errno\":0}");
            // Opened without an intent, since the content encoding does not depend on how the
            // screen was started.
            SetNewQuickMessageActivity screen = screens.open(SetNewQuickMessageActivity.class);
            // In a form-encoded body an unescaped ampersand would split the field, so this checks
            // that "Tea & cake" arrives as one content value rather than "Tea ".
            screen.contentInput.setText("Tea & cake");
            ((ViewGroup) screen.contentInput.getParent()).getChildAt(1).performClick();
            RecordedRequest action = server.take("message:/quick_message_action.php");
            assertNotNull("the new phrase was not sent", action);
            assertEquals("Tea & cake", LocalBackend.param(action, "content"));
        }
    }
}
