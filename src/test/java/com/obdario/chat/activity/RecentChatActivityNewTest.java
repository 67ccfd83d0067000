/*
 * Robolectric tests of the messages screen. One checks that its pager holds a single page backed
 * by the screen's RecentMsgFragment. The other turns on the list's sort and filter buttons in the
 * shared list config and stores a message from a peer. It then picks the "待对方回复" row from the more
 * menu and checks that the peer's conversation leaves the list. The config value and the
 * connection manager's sort type outlive a test, so the second test restores both in a finally
 * block.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.ChatMessageDao;
import com.misadex.ConnectionManager;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.chat.OpenScreens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 20 (jobs.md): Conversation list -- the messages screen (RecentChatActivityNew) opens with its
 * "message" tab paging the conversation list (its RecentMsgFragment, shown in the pager).
 */
@RunWith(RobolectricTestRunner.class)
public class RecentChatActivityNewTest {

    /**
     * A rule instance per test method, so screens opened in one test are not shared with the
     * other.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        // Signing in sets "10001" as the user whose DAOs and conversation list the tests read.
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theMessagesScreenPagesTheConversationList() {
        // The backend runs with no canned answers, so the screen's requests go to a local server
        // instead of the network.
        try (LocalBackend server = LocalBackend.start()) {
            RecentChatActivityNew screen = screens.open(RecentChatActivityNew.class);
            assertEquals(1, screen.viewPager.getAdapter().getCount());
            assertEquals("消息", screen.viewPager.getAdapter().getPageTitle(0).toString());
            // The fragment is attached after the screen opens, so the test waits until it is added
            // before checking it.
            Jobs.await("the conversation list added", () -> screen.recentMsgFragment.isAdded());
            // The pager shows the very fragment instance the screen keeps in the field, not a
            // copy.
            assertSame(screen.recentMsgFragment, screen.getSupportFragmentManager().getFragments().get(0));
            assertTrue(screen.recentMsgFragment.getView() != null);
        }
    }
    /**
     * The list's "more" menu (sort and filter shown, show_sort_button 1): "待对方回复" keeps only the
     * conversations whose last message is the user's own, so a conversation that ends with the
     * peer's message leaves the list and the filter's empty text shows.
     */
    @Test
    public void theAwaitingTheirReplyFilterHidesAConversationEndingWithThePeer() {
        // the list's config as message_list_config.php gives it
        MsgListCfg cfg = ApplicationBase.getMsgListCfg();
        // The config object is shared app-wide, so its old value is kept and put back in the
        // finally block.
        String sortButton = cfg.getShow_sort_button();
        // "1" makes the more menu offer the sort and filter rows.
        cfg.setShow_sort_button("1");
        try (LocalBackend server = LocalBackend.start()) {
            // The timestamp is the current time in seconds: milliseconds divided by 1000, for
            // example 1700000000123 becomes 1700000000.
            BroadcastSender.sendSipMessage(Jobs.sent("{\"cmd\":\"ClientMsg\",\"MsgID\":\"m50\",\"MsgType\":\"Text\","
                    + "\"Message\":\"your turn\",\"nickname\":\"Amy\"}"), "20050", "10001",
                    String.valueOf(System.currentTimeMillis() / 1000));
            // The message must be stored before the screen opens so the conversation list loads
            // it.
            Jobs.await("the received message stored", () -> ChatMessageDao.getInstance("10001").getMessageByMsgId("m50") != null);
            RecentChatActivityNew screen = screens.open(RecentChatActivityNew.class);
            RecentMsgFragment list = screen.recentMsgFragment;
            // displayMessageList can still be null while the list loads, hence the null check
            // before streaming it.
            Jobs.await("the conversation listed", () -> list.displayMessageList != null && list.displayMessageList.stream().anyMatch(m -> "20050".equals(m.getUserid())));

            screen.findViewById(R.id.iv_vertical_top_more).performClick();
            RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_option);
            // each row fills the list's height: one row laid out at a time
            for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
                // Scrolling to row i and then laying out places that row on screen; without this,
                // findViewHolderForAdapterPosition could give null for rows outside the laid-out
                // area.
                options.scrollToPosition(i);
                options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                options.layout(0, 0, 1080, 1920);
                View row = options.findViewHolderForAdapterPosition(i).itemView;
                // getText returns a CharSequence, so contentEquals compares its characters with
                // the label.
                if ("待对方回复".contentEquals(((TextView) row.findViewById(R.id.tv_text)).getText())) {
                    row.performClick();
                    // The loop stops after the click, so no other option row gets tapped.
                    break;
                }
            }

            // The conversation's last message is the peer's "your turn", so this filter must drop
            // it.
            assertTrue("the peer's conversation stayed", list.displayMessageList.stream().noneMatch(m -> "20050".equals(m.getUserid())));
            // With the only conversation filtered out, the filter's own empty text is shown.
            assertEquals("暂时还没有待对方回复的消息", list.emptyTextView.getText().toString());
        } finally {
            // Restored even when an assertion fails, so later tests see the original config.
            cfg.setShow_sort_button(sortButton);
            // The sort type is reset to 1 for the tests that follow, whatever the filter row set
            // it to.
            ConnectionManager.getInstance().setSortType(1);
        }
    }
}
