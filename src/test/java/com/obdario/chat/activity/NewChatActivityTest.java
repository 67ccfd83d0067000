package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.calmevik.sip.SipManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BlackUserCache;
import com.misadex.BroadcastSender;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.misadex.ConversationInfo;
import com.misadex.ListDialog;
import com.misadex.PreferenceHelper2;
import com.netease.nimlib.LocalNimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.obdario.chat.OpenScreens;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.im.data.msg.ObdaRioSipMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 21 (jobs.md): Private 1:1 chat -- the chat opens as the conversation list opens it (extras
 * userid, friendShowName), asks user:/userinfo.php for a peer it has no profile of, and a typed
 * text sent with the send button is shown in the chat, stored with the conversation and put on the
 * recent list; a message from the peer while the chat is open shows in it, marked read; a picture
 * picked from the album is uploaded (message:/upload.php) and then sent with the server's id; the
 * link obdario://sendmsg opens the chat with its user. A message that comes over the NetEase IM
 * (receive switch on) shows in the open chat and on the recent list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewChatActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        // screens other tests left open stay registered for incoming messages
        ChatManager.listeners.clear();
    }

    @After
    public void imReceiveOff() {
        // the IM switch lives in a preference store the whole JVM keeps, the IM stand-in too
        PreferenceHelper2.getInstance().putBoolean("im_KEY_IM_YX_RECEIVE_ENABLE", false);
        LocalNimCore.get().logout();
    }

    /**
     * A sent text shows in the chat, is stored with the conversation and goes on the recent list.
     */
    @Test
    public void aTypedTextIsSentShownAndStored() {
        try (LocalBackend server = LocalBackend.start()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
            intent.putExtra("userid", "20021");
            intent.putExtra("friendShowName", "Amy");
            NewChatActivity chat = screens.open(NewChatActivity.class, intent);

            // The peer has no stored profile, so opening the chat must ask for one.
            RecordedRequest profile = server.take("user:/userinfo.php");
            assertNotNull("the chat did not ask for the peer's profile", profile);
            assertEquals("20021", LocalBackend.param(profile, "userid"));

            chat.inputEditText.setText("hello Amy");
            chat.findViewById(R.id.btn_send).performClick();
            // Sending is not synchronous, so the test waits until exactly one message is in the
            // chat.
            Jobs.await("the sent message", () -> chat.messageList.size() == 1);
            assertEquals("hello Amy", chat.messageList.getLast().getBody());
            // After a send the input box is emptied.
            assertEquals("", chat.inputEditText.getText().toString());

            // The conversation is stored under the signed-in user ("10001"), keyed by the peer.
            List<ChatMessage> stored = ChatMessageDao.getInstance("10001").getMessagePage("20021", "20021", 0, 10);
            assertEquals(1, stored.size());
            assertEquals("hello Amy", stored.get(0).getBody());
            RecentMessage recent = ConversationInfo.getInstance("10001").getRecentMessageByUserId("20021");
            assertNotNull("the chat is not on the recent list", recent);
            // The recent row may wrap the text, so the test only checks that the row contains it.
            assertTrue(recent.getMessage().contains("hello Amy"));
        }
    }

    /**
     * A peer's message that comes in while the chat is open shows in the chat and is stored as
     * read.
     */
    @Test
    public void aMessageFromThePeerAppearsInTheOpenChatAsRead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
        intent.putExtra("userid", "20027");
        NewChatActivity chat = screens.open(NewChatActivity.class, intent);

        BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m27\",\"MsgType\":\"LongText\","
                + "\"Message\":\"are you there?\",\"nickname\":\"Amy\"}"), "20027", "10001", "1700000000");
        Jobs.await("the message in the chat", () -> !chat.messageList.isEmpty());
        assertEquals("are you there?", chat.messageList.getLast().getBody());
        // 6 is the stored state this test takes as read, since the message came in while its chat
        // was on screen.
        assertEquals(6, ChatMessageDao.getInstance("10001").getMessageByMsgId("m27").getState());
    }

    @Test
    public void aMessageOverTheImShowsInTheOpenChatAndOnTheRecentList() {
        // The IM starts logged out, so the IM login the sign-in below makes is the one this test
        // sees.
        LocalNimCore.get().logout();
        // the app's switch for receiving over the NetEase IM: the sign-in then starts it and logs in
        PreferenceHelper2.getInstance().putBoolean("im_KEY_IM_YX_RECEIVE_ENABLE", true);
        // This second sign-in reads the switch just set; the one in setUp ran with it off.
        Jobs.signIn("10001", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
        intent.putExtra("userid", "20041");
        NewChatActivity chat = screens.open(NewChatActivity.class, intent);

        // the peer's message as the IM delivers it (the stand-in hands back what is sent to one's own account)
        ObdaRioSipMessage sip = new ObdaRioSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m41\",\"MsgType\":\"Text\","
                + "\"Message\":\"see you at 8\"}"), "20041", "10001", "1700000000", "0");
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage("10001", SessionTypeEnum.P2P, "", sip), false);
        Jobs.await("the message in the chat", () -> !chat.messageList.isEmpty());
        assertEquals("see you at 8", chat.messageList.getLast().getBody());
        RecentMessage recent = ConversationInfo.getInstance("10001").getRecentMessageByUserId("20041");
        assertNotNull("the chat is not on the recent list", recent);
        assertTrue(recent.getMessage().contains("see you at 8"));
    }

    @Test
    public void aPickedPictureIsUploadedThenSent() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            // The "mid" answered here becomes the picture message's body (checked below).
            server.on("message:/upload.php", "{\"errno\":0,\"mid\":\"pic/abc.jpg\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
            intent.putExtra("userid", "20029");
            NewChatActivity chat = screens.open(NewChatActivity.class, intent);

            chat.findViewById(R.id.pic_iv).performClick();
            // receiveResult has to be given the same intent the chat started for a result, or the
            // result does not reach the chat.
            Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // The chat is given a real, decodable JPEG file; at 8x8 it stays small.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia picked = new LocalMedia();
            picked.setPath(photo.getPath());
            shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(picked)));

            // the chat sends the copied picture 250 ms after the pick
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            RecordedRequest upload = server.take("message:/upload.php");
            assertNotNull("the picture was not uploaded", upload);
            // The picture goes as the multipart field "attachment".
            assertTrue(upload.getBody().readUtf8().contains("name=\"attachment\""));
            // The test waits for the body to become the server's id, not only for a message to be
            // listed.
            Jobs.await("the picture sent", () -> !chat.messageList.isEmpty() && "pic/abc.jpg".equals(chat.messageList.getLast().getBody()));
            assertEquals(1, chat.messageList.getLast().getCommType());
            assertEquals(1, chat.messageList.getLast().getState());
        }
    }

    /**
     * The options of the service chat (8888; the title bar's right icon, showChatOptions): its
     * "清空" row (menu id 0) clears the chat and takes it off the recent list.
     */
    @Test
    public void theServiceChatsClearOptionEmptiesTheChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
        intent.putExtra("userid", "8888");
        // 8888 opens the service chat, whose title bar carries the options icon.
        NewChatActivity chat = screens.open(NewChatActivity.class, intent);
        BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m88\",\"MsgType\":\"LongText\","
                + "\"Message\":\"how can we help?\"}"), "8888", "10001", "1700000000");
        Jobs.await("the message in the chat", () -> !chat.messageList.isEmpty());
        // The chat must be on the recent list first, so that its removal below means something.
        assertNotNull(ConversationInfo.getInstance("10001").getRecentMessageByUserId("8888"));

        chat.findViewById(R.id.rightImage).performClick();
        ListDialog options = (ListDialog) ShadowDialog.getLatestDialog();
        // Without a measure and a layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        options.recyclerView.measure(0, 0);
        options.recyclerView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < options.items.size(); i++) {
            // The row is found by its menu id, not its position, so a change in the rows' order
            // does not break the test.
            if (options.items.get(i).getMenuId() == 0) {
                // The click goes to the row's rel_root view, which is where the row takes its
                // clicks.
                options.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rel_root).performClick();
            }
        }

        // Clearing empties the open chat's list and also drops the recent entry.
        assertTrue("the chat was not cleared", chat.messageList.isEmpty());
        assertNull("the chat stayed on the recent list", ConversationInfo.getInstance("10001").getRecentMessageByUserId("8888"));
    }

    /**
     * ChatActivity (the chat the list and the system-message link open with "userid"): a sent text
     * whose delivery the SIP layer reports with a success status (201) is shown sent, not failed.
     */
    @Test
    public void aTextDeliveredWithASuccessStatusIsNotMarkedFailed() {
        try (LocalBackend server = LocalBackend.start()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
            intent.putExtra("userid", "20051");
            ChatActivity chat = screens.open(ChatActivity.class, intent);
            chat.inputEditText.setText("hello Eve");
            chat.findViewById(R.id.btn_send).performClick();
            Jobs.await("the sent message", () -> chat.messageList.size() == 1);
            // The test keeps this very object; the delivery report then has to change the state of
            // the message the chat shows.
            ChatMessage sent = chat.messageList.getLast();

            // the SIP engine reports the message's delivery (its callback, as the native library calls it)
            SipManager.getInstance().back.onMessageStatus("c1", "20051",
                    Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"" + sent.getMsgID() + "\"}"), 201, 0, "");
            // The wait ends on either outcome (2 sent, 4 failed), so a failed delivery fails the
            // assert below rather than timing out.
            Jobs.await("the delivery handled", () -> sent.getState() == 2 || sent.getState() == 4);
            assertEquals(2, sent.getState());
        }
    }

    /**
     * The chat's settings (ChatSettingActivity, opened with the peer's IntentBean under
     * "KEY_CHATSETTING") show a blocked peer as blocked and leave the stored block in place.
     */
    @Test
    public void theSettingsOfABlockedPeerKeepTheBlock() {
        // The block is stored before the settings open, so the screen has to read it rather than
        // set it.
        BlackUserCache.getInstance("10001").addBlack("20041", "2023-11-14 22:13:20");
        try {
            ChatSettingActivity.IntentBean bean = new ChatSettingActivity.IntentBean();
            bean.setUserid("20041");
            bean.setNickname("Dan");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class);
            intent.putExtra("KEY_CHATSETTING", bean);
            ChatSettingActivity settings = screens.open(ChatSettingActivity.class, intent);

            assertTrue("the block was dropped", BlackUserCache.getInstance("10001").isBlack("20041"));
            // The "拉黑" row's bean reports isDel true while the peer is blocked.
            assertTrue("the peer is not shown as blocked", settings.findItemByTitle("拉黑").getIntentBean().isDel());
        } finally {
            // the black list's store outlives the test; the blacklist screen's test lists what it holds
            BlackUserCache.getInstance("10001").removeBlack("20041");
        }
    }

    @Test
    public void theSendmsgLinkOpensTheChatWithThatUser() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
        // The tag carries the link percent-encoded, as the app receives it: the sendmsg link for
        // user 20031.
        link.putExtra("common_key_tag", "obdario%3A%2F%2Fsendmsg%3Fuserid%3D20031");
        MainTabActivity main = screens.open(MainTabActivity.class, link);
        // MainTabActivity starts the chat straight from the tag in its extras.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertNotNull("the link opened nothing", chat);
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        // The user id is taken from the link's query and handed to the chat as "userid".
        assertEquals("20031", chat.getStringExtra("userid"));
    }
}
