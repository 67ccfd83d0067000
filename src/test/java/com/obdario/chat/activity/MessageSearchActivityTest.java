package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;

import com.makx.liv.Jobs;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.UserInfoDao;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22 (jobs.md): Message search -- a received chat text is stored locally; the search screen
 * that the conversation list's search box (MessageSearchView) opens finds it by a word of the text
 * and lists the sender's conversation under "聊天记录" with the matching message (local database
 * only).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchActivityTest {

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void aReceivedTextIsFoundByAWordOfIt() {
        BroadcastSender.sendSipMessage("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m7\",\"MsgType\":\"LongText\","
                + "\"Message\":\"meet at the harbour cafe\",\"nickname\":\"Amy\"}", "20022", "10001", "1700000000");
        Jobs.await("the received message stored", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId("m7") != null);

        // the sender's profile, as the profile loader (UserInfoLoader) keeps it once fetched
        UserInfo amy = new UserInfo();
        amy.setUserid("20022");
        amy.setNickname("Amy");
        new UserInfoDao().saveUserInfo(amy);

        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
        search.searchEdit.setText("harbour");
        Jobs.await("the search result", () -> !search.searching && search.items.size() > 0);

        assertEquals("聊天记录", search.items.get(0));
        SearchMsgItemInfoBean hit = (SearchMsgItemInfoBean) search.items.get(1);
        assertEquals("20022", hit.getUserid());
        assertEquals("meet at the harbour cafe", hit.getMsg());
        assertEquals(1, hit.getCount());
    }
}
