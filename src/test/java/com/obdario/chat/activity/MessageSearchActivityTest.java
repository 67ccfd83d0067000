package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.UserInfoDao;
import com.obdario.chat.OpenScreens;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.HightLightTextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22 (jobs.md): Message search -- a received chat text is stored locally; the search screen
 * that the conversation list's search box (MessageSearchView) opens finds it by a word of the text
 * and lists the sender's conversation under "聊天记录" with the matching message (local database
 * only); several hits in one chat show as a count that opens that chat's own result list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void aReceivedTextIsFoundByAWordOfIt() {
        // Sender 20022 to signed-in user 10001; the message is stored off the main thread, hence
        // the wait.
        BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m7\",\"MsgType\":\"LongText\","
                + "\"Message\":\"meet at the harbour cafe\",\"nickname\":\"Amy\"}"), "20022", "10001", "1700000000");
        Jobs.await("the received message stored", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId("m7") != null);

        // the sender's profile, as the profile loader (UserInfoLoader) keeps it once fetched
        UserInfo amy = new UserInfo();
        amy.setUserid("20022");
        amy.setNickname("Amy");
        // Saved so the hit can show the sender's conversation by name.
        new UserInfoDao().saveUserInfo(amy);

        MessageSearchActivity search = screens.open(MessageSearchActivity.class);
        search.searchEdit.setText("harbour");
        // Waits for both a finished search and a result; an empty list alone could mean the search
        // has not run yet.
        Jobs.await("the search result", () -> !search.searching && search.items.size() > 0);

        assertEquals("聊天记录", search.items.get(0));
        SearchMsgItemInfoBean hit = (SearchMsgItemInfoBean) search.items.get(1);
        assertEquals("20022", hit.getUserid());
        assertEquals("meet at the harbour cafe", hit.getMsg());
        assertEquals(1, hit.getCount());
    }

    /** Text typed on while a search still runs is searched once that search returns. */
    @Test
    public void textTypedDuringASearchIsSearchedWhenItReturns() throws InterruptedException {
        BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"q1\",\"MsgType\":\"LongText\","
                + "\"Message\":\"the ferry leaves at noon\",\"nickname\":\"Cal\"}"), "20029", "10001", "1700000000");
        Jobs.await("the received message stored", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId("q1") != null);
        UserInfo cal = new UserInfo();
        cal.setUserid("20029");
        cal.setNickname("Cal");
        new UserInfoDao().saveUserInfo(cal);

        MessageSearchActivity search = screens.open(MessageSearchActivity.class);
        search.searchEdit.setText("harbour");
        // the first search runs off the main thread; its result waits there until the looper runs
        Thread.sleep(500);
        search.searchEdit.setText("ferry");
        Jobs.await("the searches done", () -> !search.searching);

        assertEquals("聊天记录", search.items.get(0));
        // The result shown is for the latest text, "ferry".
        assertEquals("20029", ((SearchMsgItemInfoBean) search.items.get(1)).getUserid());
    }

    @Test
    public void severalHitsInOneChatOpenThatChatsResultList() {
        // Two hits from one sender, 100 s apart, so they group into one chat with a count of 2.
        for (String[] m : new String[][]{{"k1", "kayak on sunday?", "1700000000"}, {"k2", "the kayak is booked", "1700000100"}}) {
            BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"" + m[0] + "\",\"MsgType\":\"LongText\","
                    + "\"Message\":\"" + m[1] + "\",\"nickname\":\"Bea\"}"), "20028", "10001", m[2]);
        }
        Jobs.await("the received messages stored", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId("k2") != null);
        UserInfo bea = new UserInfo();
        bea.setUserid("20028");
        bea.setNickname("Bea");
        new UserInfoDao().saveUserInfo(bea);

        MessageSearchActivity search = screens.open(MessageSearchActivity.class);
        search.searchEdit.setText("kayak");
        // More than one item: the "聊天记录" header plus the chat's row.
        Jobs.await("the search result", () -> !search.searching && search.items.size() > 1);
        RecyclerView list = search.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Child 0 is the header, child 1 the chat's row.
        View row = list.getChildAt(1);
        assertEquals("2条相关聊天记录", ((HightLightTextView) row.findViewById(R.id.tv_msg)).text);
        row.findViewById(R.id.rel_search_title).performClick();

        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(MessageMoreSearchActivity.class.getName(), more.getComponent().getClassName());
        // searchType 3 opens one chat's own results.
        assertEquals(3, more.getIntExtra("searchType", 0));
        MessageMoreSearchActivity results = screens.open(MessageMoreSearchActivity.class, more);
        // Three items: the chat's title row and its two hits.
        Jobs.await("the chat's hits", () -> !results.searching && results.items.size() == 3);
        // newest first, under the chat's title row
        assertEquals("the kayak is booked", ((SearchMsgBean) results.items.get(1)).getMsg());
        assertEquals("kayak on sunday?", ((SearchMsgBean) results.items.get(2)).getMsg());
    }
}
