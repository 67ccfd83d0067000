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
import com.misadex.ChatMessageDao;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.view.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20 (jobs.md): Conversation list (messages tab) -- a private message arrives from the IM
 * layer (the SIP message broadcast), the messages tab of the main screen lists the conversation
 * with the sender's name and text, and a tap on the row opens the private chat with that user.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentMsgFragmentTest {

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void aReceivedMessageIsListedAndOpensItsChat() {
        try (LocalBackend server = LocalBackend.start()) {
            BroadcastSender.sendSipMessage("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m1\",\"MsgType\":\"Text\","
                    + "\"Message\":\"see you at eight\",\"nickname\":\"Amy\"}", "20020", "10001", "1700000000");
            Jobs.await("the received message stored", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId("m1") != null);

            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            main.showTab(MainTabActivity.TAB_MESSAGE);
            Jobs.await("the messages tab", () -> RecentMsgFragment.instance != null && RecentMsgFragment.instance.recyclerView != null);
            RecyclerView list = RecentMsgFragment.instance.recyclerView;
            Jobs.await("the conversation row", () -> rowOf(list, "see you at eight") != null);
            View row = rowOf(list, "see you at eight");
            assertEquals("Amy", ((TextView) row.findViewById(R.id.chat_recent_name)).getText().toString());

            row.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("the row opened nothing", next);
            assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("20020", next.getStringExtra("userid"));
        }
    }

    private static View rowOf(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView content = child.findViewById(R.id.chat_recent_content);
            if (content != null && text.contentEquals(content.getText())) {
                return child;
            }
        }
        return null;
    }
}
