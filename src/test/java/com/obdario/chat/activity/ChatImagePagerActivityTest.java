/*
 * Checks that tapping a picture received in a private chat opens the picture viewer on that
 * picture. Two image messages are fed in as if from the SIP channel, and the OpenScreens rule
 * opens the chat with their sender. The test builds the viewer from the intent the tap started and
 * checks that it holds both pictures and starts at the tapped one. The rule destroys both screens
 * after the test.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.makx.liv.Jobs;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.obdario.chat.OpenScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 24 (jobs.md): Chat media -- a received picture shows in the private chat; a tap on it
 * opens the chat's picture viewer, which pages through the chat's pictures starting at the tapped
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImagePagerActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void aTappedPictureOpensTheViewerAtThatPicture() {
        // Both messages go from user 20024 to the signed-in 10001, a hundred seconds apart, so the
        // chat holds exactly two pictures.
        BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"p1\",\"MsgType\":\"Image\","
                + "\"Message\":\"pic/one.jpg\",\"nickname\":\"Amy\"}"), "20024", "10001", "1700000000");
        BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"p2\",\"MsgType\":\"Image\","
                + "\"Message\":\"pic/two.jpg\",\"nickname\":\"Amy\"}"), "20024", "10001", "1700000100");
        // Only p2 is awaited, as it is the second message sent.
        Jobs.await("the received message stored", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId("p2") != null);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewChatActivity.class);
        open.putExtra("userid", "20024");
        NewChatActivity chat = screens.open(NewChatActivity.class, open);
        Jobs.await("the pictures in the chat", () -> chat.messageList.size() == 2);
        ListView list = chat.messageListView;
        // The list order isn't assumed: p1's index is taken from the loaded messages, 0 if it
        // comes first, else 1.
        int first = chat.messageList.get(0).getMsgID().equals("p1") ? 0 : 1;
        // The row is built straight from the adapter with no recycled view, so its click handler
        // is wired without scrolling the list.
        View row = list.getAdapter().getView(first, null, list);
        row.findViewById(R.id.ll_picture_layout).performClick();

        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertNotNull("the picture opened nothing", viewer);
        assertEquals(ChatImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is told which picture was tapped by its message ID, under msgID.
        assertEquals("p1", viewer.getStringExtra("msgID"));

        ChatImagePagerActivity pager = screens.open(ChatImagePagerActivity.class, viewer);
        assertFalse("the viewer closed at once", pager.isFinishing());
        assertEquals(2, pager.messages.size());
        // currentPosition must point at p1 among the viewer's two messages.
        assertEquals("p1", pager.messages.get(pager.currentPosition).getMsgID());
    }
}
