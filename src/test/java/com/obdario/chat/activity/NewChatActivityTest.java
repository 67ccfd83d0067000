package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.ConversationInfo;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 21 (jobs.md): Private 1:1 chat -- the chat opens as the conversation list opens it (extras
 * userid, friendShowName), asks user:/userinfo.php for a peer it has no profile of, and a typed
 * text sent with the send button is shown in the chat, stored with the conversation and put on the
 * recent list; a message from the peer while the chat is open shows in it, marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class NewChatActivityTest {

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void aTypedTextIsSentShownAndStored() {
        try (LocalBackend server = LocalBackend.start()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
            intent.putExtra("userid", "20021");
            intent.putExtra("friendShowName", "Amy");
            NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();

            RecordedRequest profile = server.take("user:/userinfo.php");
            assertNotNull("the chat did not ask for the peer's profile", profile);
            assertEquals("20021", LocalBackend.param(profile, "userid"));

            chat.inputEditText.setText("hello Amy");
            chat.findViewById(R.id.btn_send).performClick();
            Jobs.await("the sent message", () -> chat.messageList.size() == 1);
            assertEquals("hello Amy", chat.messageList.getLast().getBody());
            assertEquals("", chat.inputEditText.getText().toString());

            List<ChatMessage> stored = ChatMessageDao.getInstance("10001").getMessagePage("20021", "20021", 0, 10);
            assertEquals(1, stored.size());
            assertEquals("hello Amy", stored.get(0).getBody());
            RecentMessage recent = ConversationInfo.getInstance("10001").getRecentMessageByUserId("20021");
            assertNotNull("the chat is not on the recent list", recent);
            assertTrue(recent.getMessage().contains("hello Amy"));
        }
    }

    @Test
    public void aMessageFromThePeerAppearsInTheOpenChatAsRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
        intent.putExtra("userid", "20027");
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();

        BroadcastSender.sendSipMessage("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m27\",\"MsgType\":\"LongText\","
                + "\"Message\":\"are you there?\",\"nickname\":\"Amy\"}", "20027", "10001", "1700000000");
        Jobs.await("the message in the chat", () -> !chat.messageList.isEmpty());
        assertEquals("are you there?", chat.messageList.getLast().getBody());
        assertEquals(6, ChatMessageDao.getInstance("10001").getMessageByMsgId("m27").getState());
    }
}
