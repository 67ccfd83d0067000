package com.obdario.chat.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.misadex.ConversationInfo;
import com.obdario.chat.OpenScreens;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.view.activity.MainTabActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 20 (jobs.md): Conversation list (messages tab) -- a private message arrives from the IM
 * layer (the SIP message broadcast), the messages tab of the main screen lists the conversation
 * with the sender's name, text and unread count, and a tap on the row opens the private chat with
 * that user, which reads the conversation (no unread left); a conversation deleted from the row's
 * long-press menu (confirmed) is deleted on the server (message:/del_history_message.php) and
 * leaves the list; one pinned from that menu is pinned on the server too
 * (message:/user_message_top.php).
 */
@RunWith(RobolectricTestRunner.class)
public class RecentMsgFragmentTest {

    /**
     * Screens are opened through this rule with screens.open, not built directly, in every test
     * here.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // Every store read below is keyed by 10001, and each incoming message is addressed to
        // 10001.
        Jobs.signIn("10001", "t1");
        // the users database is JVM-wide (DaoManager): no conversation an earlier test left
        ConversationInfo.getInstance("10001").clearRecentMessages();
    }

    @Test
    public void aReceivedMessageIsListedAndOpensItsChat() {
        // Each test starts its own local backend, and the try closes it when the test ends.
        try (LocalBackend server = LocalBackend.start()) {
            MainTabActivity main = messagesTabAfterAMessageFrom("20020", "m1", "see you at eight");
            // Rows are found by their message text, not by position, so other rows do not matter.
            View row = rowOf(RecentMsgFragment.instance.recyclerView, "see you at eight");
            assertEquals("Amy", ((TextView) row.findViewById(R.id.chat_recent_name)).getText().toString());
            TextView unread = row.findViewById(R.id.chat_recent_unread);
            assertEquals(View.VISIBLE, unread.getVisibility());
            // One message from 20020 gives exactly 1; the clear in setUp keeps leftover
            // conversations from raising it.
            assertEquals("1", unread.getText().toString());

            row.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("the row opened nothing", next);
            assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());
            // The chat opens for the sender, the id given to sendSipMessage, not for the signed-in
            // user.
            assertEquals("20020", next.getStringExtra("userid"));
            // the opened chat reads the conversation: no unread message is left
            screens.open(NewChatActivity.class, next);
            // Both the message table and the conversation count must reach zero; this is awaited
            // because the read may land after open returns.
            Jobs.await("the conversation read", () -> ChatMessageDao.getInstance("10001").getUnreadCount("20020") == 0
                    && ConversationInfo.getInstance("10001").getNewNumByUserid("20020") == 0);
        }
    }

    @Test
    public void aConfirmedDeleteTellsTheServerAndDropsTheConversation() {
        try (LocalBackend server = LocalBackend.start()) {
            // An errno 0 reply, the form the app reads as success, so the row is expected to
            // leave.
            server.on("message:/del_history_message.php", "{\"errno\":0}");
            messagesTabAfterAMessageFrom("20026", "m26", "bye for now");
            RecyclerView list = RecentMsgFragment.instance.recyclerView;
            rowOf(list, "bye for now").performLongClick();

            // The long press opens a dialog whose options are a RecyclerView; the option is
            // matched by its label text, so a changed label breaks this lookup.
            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_options);
            View delete = childWithText(options, R.id.tv_text, "删除该聊天");
            assertNotNull("no delete option", delete);
            delete.performClick();
            // The delete option opens a second dialog; the request is expected only after its yes
            // button.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();

            RecordedRequest request = server.take("message:/del_history_message.php");
            assertNotNull("the delete was not sent", request);
            // This body is multipart, so its fields are read with formField rather than
            // LocalBackend.param.
            String form = request.getBody().readUtf8();
            assertEquals("20026", formField(form, "to"));
            assertEquals("single_conversation", formField(form, "type"));
            // The row leaves after the reply, not at once, so the lookup is polled until it
            // returns null.
            Jobs.await("the conversation gone", () -> rowOf(list, "bye for now") == null);
        }
    }

    @Test
    public void aConversationPinnedFromItsMenuIsPinnedOnTheServer() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("message:/user_message_top.php", "{\"errno\":0}");
            messagesTabAfterAMessageFrom("200027", "m27", "pin me please");
            rowOf(RecentMsgFragment.instance.recyclerView, "pin me please").performLongClick();

            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_options);
            View pin = childWithText(options, R.id.tv_text, "置顶消息");
            assertNotNull("no pin option", pin);
            pin.performClick();

            RecordedRequest request = server.take("message:/user_message_top.php");
            assertNotNull("the pin was not sent", request);
            assertEquals("200027", LocalBackend.param(request, "to"));
            // A pin from the menu sends type 1 with the sender's id as is, six digits here.
            assertEquals("1", LocalBackend.param(request, "type"));
        }
    }

    @Test
    public void theListReloadsWhenAskedToRefresh() {
        try (LocalBackend server = LocalBackend.start()) {
            messagesTabAfterAMessageFrom("20028", "m28", "gone elsewhere");
            RecyclerView list = RecentMsgFragment.instance.recyclerView;
            // the conversation leaves the store behind the list's back; the app's refresh request
            // (ChatManager.refresh: MSG_REFRESH_CHAT_LIST) makes the list read the store again
            ConversationInfo.getInstance("10001").deleteUserMessages("20028");
            ChatManager.getInstance().refresh();
            // The store changed without the list noticing; only the refresh makes the row
            // disappear.
            Jobs.await("the list reloaded", () -> rowOf(list, "gone elsewhere") == null);
        }
    }

    /**
     * A text from userId comes in over the IM layer, sent just now (the list's first showing clears
     * conversations older than the clean_msg_conf time); then the main screen shows its messages tab.
     */
    private MainTabActivity messagesTabAfterAMessageFrom(String userId, String msgId, String text) {
        // The JSON is built by concatenation, so text and msgId must hold no quote or backslash.
        // The time is now in whole seconds.
        BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"" + msgId + "\",\"MsgType\":\"Text\","
                + "\"Message\":\"" + text + "\",\"nickname\":\"Amy\"}"), userId, "10001",
                String.valueOf(System.currentTimeMillis() / 1000));
        // The tab is opened only after the message is stored, so the list reads a store that
        // already holds it.
        Jobs.await("the received message stored", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId(msgId) != null);
        MainTabActivity main = screens.open(MainTabActivity.class);
        main.showTab(MainTabActivity.TAB_MESSAGE);
        // Rows are read only once the static instance and its list are both non-null.
        Jobs.await("the messages tab", () -> RecentMsgFragment.instance != null && RecentMsgFragment.instance.recyclerView != null);
        Jobs.await("the conversation row", () -> rowOf(RecentMsgFragment.instance.recyclerView, text) != null);
        return main;
    }

    /**
     * A RecyclerView makes child rows only during layout, so the list is measured and laid out at
     * 1080x1920 first. Only rows that fit in that area are searched.
     */
    private static View childWithText(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            // contentEquals compares the label's CharSequence, which need not be a String.
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        // null when no laid-out row carries the text; await treats that as the row being gone.
        return null;
    }

    /** A field of a multipart form body (del_history_message.php is posted as one). */
    private static String formField(String form, String name) {
        // One part: name="x", any header lines, a blank line, then the value up to CRLF;
        // "name=\"to\"\r\n\r\n20026\r\n" gives 20026. name goes into the pattern as is, so it must
        // hold no regex metacharacters.
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n").matcher(form);
        return m.find() ? m.group(1) : null;
    }

    private static View rowOf(RecyclerView list, String text) {
        return childWithText(list, R.id.chat_recent_content, text);
    }
}
