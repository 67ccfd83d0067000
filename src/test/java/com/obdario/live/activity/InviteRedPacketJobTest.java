/*
 * Tests the invite red-packet screen against a LocalBackend: each test opens
 * InviteForRedPaperActivity through its link, waits for the invited-friends list, and checks one
 * part of it. The parts are the header counts, a ready packet's open button, the packet sheet's
 * receive request and amount, the countdown of a packet not yet ready, a share tap with an empty
 * share template, and the expired-packet view that closes on its own. The shared screen field is
 * set by the helper or by the test itself, so later steps can read it.
 */
package com.obdario.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.PrefsUtils;
import com.misadex.Settings2;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 39 (jobs.md): System/global red packets &amp; cash rewards -- the link
 * obdario://invite_for_red_paper opens InviteForRedPaperActivity, which lists the invited friends'
 * cash red packets (live:/invite_list.php) with the counts; a ready packet's open button shows the
 * red packet sheet (LiveRedPacketShowFragment, cash variant), whose open tap receives the packet
 * (live:/receivepackets.php for that friend) and shows the amount won.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteRedPacketJobTest {

    /**
     * Runs before every test, so each one starts signed in as user 10001 with the same Settings2
     * value.
     */
    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
    }

    /**
     * One invited friend (userid 20002) whose packetstime of 0 makes the open button visible;
     * usernum 3 and moneynum 8.5 are the header counts the helper checks. The countdown test swaps
     * packetstime for 125.
     */
    private static final String INVITED = "{\"errno\":0,\"usernum\":\"3\",\"moneynum\":\"8.5\",\"data\":[{\"userid\":\"20002\","
            + "\"nickname\":\"Invited friend\",\"gender\":\"1\",\"age\":\"28\",\"packetsstatus\":\"0\",\"packetstime\":\"0\",\"packetsid\":\"473929\"}]}";

    /**
     * Set by openTheReadyPacket or by the test, and read after the helper returns, as the expired
     * test does when it looks up the sheet's container.
     */
    private InviteForRedPaperActivity screen;

    /** Opens the invite screen by its link, then the ready packet's sheet, and taps open on it. */
    private LiveRedPacketShowFragment openTheReadyPacket(LocalBackend server) {
        // A plain launcher activity, so the intent the link handler starts can be read back from
        // its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigSaver.handleUrl("obdario://invite_for_red_paper", from);
        // Null here means handleUrl started no activity for the link.
        Intent open = shadowOf(from).getNextStartedActivity();
        assertNotNull("the link opened nothing", open);
        screen = Robolectric.buildActivity(InviteForRedPaperActivity.class, open).setup().get();

        assertNotNull("the invited list was not requested", server.take("live:/invite_list.php"));
        // The list fills after the response arrives, so the test waits for it before checking the
        // header texts.
        Jobs.await("the invited friend", () -> screen.redPacketList.size() == 1);
        assertEquals("3", screen.invitedPeopleText.getText().toString());
        assertEquals("8.5", screen.redPaperText.getText().toString());

        // The row is built straight from the adapter with a throwaway parent, so its open button
        // reflects the data at this moment.
        View row = screen.adapter.getView(0, null, new FrameLayout(screen));
        assertEquals("Invited friend", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        View openButton = row.findViewById(R.id.iv_open_red_paper);
        assertEquals("a packet with no time left can be opened", View.VISIBLE, openButton.getVisibility());
        openButton.performClick();

        // The sheet is looked up by the tag "LiveShowRedPacketFragment", which is not the class
        // name.
        LiveRedPacketShowFragment sheet = (LiveRedPacketShowFragment) screen.getSupportFragmentManager().findFragmentByTag("LiveShowRedPacketFragment");
        assertNotNull("the red packet sheet did not open", sheet);
        // Advances the paused main looper one second, so work posted while the sheet opened runs
        // before the open tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sheet.getView().findViewById(R.id.img_red_open).performClick();
        // Gives the tap 300 ms of main-looper time, so the receive request is sent before
        // server.take looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        RecordedRequest receive = server.take("live:/receivepackets.php");
        assertNotNull("the packet was not received", receive);
        // The receive request must name the friend from the tapped row, 20002 in INVITED.
        assertEquals("20002", LocalBackend.param(receive, "userid"));
        return sheet;
    }

    @Test
    public void aReadyInviteRedPacketOpensAndShowsTheAmount() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/invite_list.php", INVITED);
            // The sheet is expected to show goldnum, "2.50", as the amount text.
            server.on("live:/receivepackets.php", "{\"errno\":0,\"data\":{\"goldnum\":\"2.50\",\"packetstp\":\"1\",\"content\":\"Cash for you\"}}");
            LiveRedPacketShowFragment sheet = openTheReadyPacket(server);

            TextView amount = sheet.getView().findViewById(R.id.tv_red_nums);
            Jobs.await("the amount won", () -> "2.50".equals(amount.getText().toString()));
            assertTrue(amount.getVisibility() == View.VISIBLE);
        }
    }

    /** A packet with more than the list timer's two minutes left still counts down to its open button. */
    @Test
    public void aPacketWithMoreThanTwoMinutesLeftBecomesReady() {
        try (LocalBackend server = LocalBackend.start()) {
            // A wait of 125 s is longer than the list timer's two minutes, so the button can only
            // appear through the countdown.
            server.on("live:/invite_list.php", INVITED.replace("\"packetstime\":\"0\"", "\"packetstime\":\"125\""));
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://invite_for_red_paper", from);
            screen = Robolectric.buildActivity(InviteForRedPaperActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            Jobs.await("the invited friend", () -> screen.redPacketList.size() == 1);

            // 130 s covers the 125 s wait plus 5 s of margin for the timer's ticks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
            View row = screen.adapter.getView(0, null, new FrameLayout(screen));
            assertEquals("the packet never became ready", View.VISIBLE, row.findViewById(R.id.iv_open_red_paper).getVisibility());
        }
    }

    @Test
    public void aShareTapWithNoShareTemplateKeepsTheScreen() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/invite_list.php", INVITED);
            // With an empty share template, the WeChat share tap must leave the screen open; any
            // exception from the click would also fail the test.
            PrefsUtils.putString("share_conf", "");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://invite_for_red_paper", from);
            screen = Robolectric.buildActivity(InviteForRedPaperActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            Jobs.await("the invited friend", () -> screen.redPacketList.size() == 1);

            screen.findViewById(R.id.tv_share_weixin).performClick();
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void anExpiredPacketSaysSoAndItsSheetClosesByItself() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/invite_list.php", INVITED);
            // A non-zero errno; the sheet should then show its result layout and keep the amount
            // INVISIBLE.
            server.on("live:/receivepackets.php", "{\"errno\":100,\"content\":\"expired\"}");
            LiveRedPacketShowFragment sheet = openTheReadyPacket(server);

            View result = sheet.getView().findViewById(R.id.layout_live_red_get_result);
            Jobs.await("the expired view", () -> result.getVisibility() == View.VISIBLE);
            assertEquals("no amount for an expired packet", View.INVISIBLE, sheet.getView().findViewById(R.id.tv_red_nums).getVisibility());

            // Four seconds of main-looper time let the sheet close by itself. The test then waits
            // until fl_redpacket_show, where the sheet sits, has no children.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            ViewGroup sheetPlace = screen.findViewById(R.id.fl_redpacket_show);
            Jobs.await("the sheet closed", () -> sheetPlace.getChildCount() == 0);
            assertFalse("the invite screen stays", screen.isFinishing());
        }
    }
}
