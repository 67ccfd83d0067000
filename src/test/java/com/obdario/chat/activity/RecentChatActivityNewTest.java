package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.chat.OpenScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20 (jobs.md): Conversation list -- the messages screen (RecentChatActivityNew) opens with its
 * "message" tab paging the conversation list (its RecentMsgFragment, shown in the pager).
 */
@RunWith(RobolectricTestRunner.class)
public class RecentChatActivityNewTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theMessagesScreenPagesTheConversationList() {
        try (LocalBackend server = LocalBackend.start()) {
            RecentChatActivityNew screen = screens.open(RecentChatActivityNew.class);
            assertEquals(1, screen.viewPager.getAdapter().getCount());
            assertEquals("消息", screen.viewPager.getAdapter().getPageTitle(0).toString());
            Jobs.await("the conversation list added", () -> screen.recentMsgFragment.isAdded());
            assertSame(screen.recentMsgFragment, screen.getSupportFragmentManager().getFragments().get(0));
            assertTrue(screen.recentMsgFragment.getView() != null);
        }
    }
}
