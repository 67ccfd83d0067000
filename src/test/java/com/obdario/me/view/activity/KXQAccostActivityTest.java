/*
 * Robolectric tests for the blind-date request screens, each run against a LocalBackend that gives
 * a fixed JSON reply per endpoint and records the requests it receives. A deep link goes through
 * ConfigSaver.handleUrl from a plain host activity. The intent that call started is then used to
 * build the target screen, so any extras the link handler set reach it. The first three tests
 * check what is sent to likelist.php, accost_request_list.php and accost_action.php, and what is
 * listed from the replies. The last test works on the BlindDateRequestQueue singleton, so it
 * resets the static instance and the after-login config before it starts and again when it
 * finishes.
 */
package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;


import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.chat.activity.KXQBlindDateRequestActivity;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.common.entity.AfterBean;
import com.misadex.BlindDateRequestQueue;
import com.misadex.ConfigSaver;
import com.misadex.EquipmentSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 11 (jobs.md): Blind-date requests -- the link obdario://accost_list opens KXQAccostActivity
 * (blind dates I asked for / I received); its two pages ask friend:/likelist.php for the
 * "melike" and "likeme" requests and list them; the requests sent to me (obdario://accost_request_list)
 * come from friend:/accost_request_list.php and are answered through friend:/accost_action.php.
 */
@RunWith(RobolectricTestRunner.class)
public class KXQAccostActivityTest {

    @Before
    public void signIn() {
        // Runs before each test so every test starts signed in as user 10001, both through
        // Jobs.signIn and through the static ApplicationBase.userInfo that the screens can read.
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void theLinkOpensTheRequestsIAskedFor() {
        // Try-with-resources closes the backend even when an assertion fails, so no server or
        // route is left over for the next test.
        try (LocalBackend server = LocalBackend.start()) {
            // One reply serves every likelist.php request, so both pages receive the same single
            // row.
            server.on("friend:/likelist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Date Dana\","
                    + "\"avatar\":\"\",\"dateline\":\"12-12 20:00\",\"status\":\"0\"}]}");

            // A bare activity is enough as the context for handleUrl, and its shadow records the
            // activity the link starts.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://accost_list", from);
            Intent opened = shadowOf(from).getNextStartedActivity();
            assertEquals(KXQAccostActivity.class.getName(), opened.getComponent().getClassName());
            // The screen is built from the captured intent rather than a fresh one, so it gets
            // exactly what the link handler put in it.
            KXQAccostActivity list = Robolectric.buildActivity(KXQAccostActivity.class, opened).setup().get();

            // both pages load at once, in either order: the asked-for and the received requests
            Set<String> types = new HashSet<>();
            // The two page requests may arrive in either order, so the loop takes two requests and
            // collects their types in a set. Each must ask from offset 0, the first page.
            for (int i = 0; i < 2; i++) {
                RecordedRequest page = server.take("friend:/likelist.php");
                assertNotNull("the requests were not asked for", page);
                assertEquals("0", LocalBackend.param(page, "offset"));
                types.add(LocalBackend.param(page, "type"));
            }
            assertEquals(new HashSet<>(Arrays.asList("melike", "likeme")), types);

            // Page 0 is the asked-for list. The reply has one row, so the page is full once it
            // holds exactly one entry.
            Jobs.await("the request listed", () -> list.fragments.get(0).accostList.size() == 1);
            assertEquals("Date Dana", list.fragments.get(0).accostList.get(0).getNickname());
        }
    }

    /**
     * Loading more on a page asks likelist.php for the rows after those shown (offset = rows
     * listed) and adds them below; it does not ask for the first page again.
     */
    @Test
    public void loadingMoreAsksForTheNextRowsAndAddsThem() {
        try (LocalBackend server = LocalBackend.start()) {
            // The reply has two rows. The first load lists 2, and a load-more receives the same 2
            // again, so the page should reach 2 + 2 = 4.
            server.on("friend:/likelist.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\",\"nickname\":\"Date Dana\","
                    + "\"avatar\":\"\",\"status\":\"0\"},{\"userid\":\"20003\",\"nickname\":\"Date Eve\",\"avatar\":\"\",\"status\":\"0\"}]}");

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://accost_list", from);
            KXQAccostActivity list = Robolectric.buildActivity(KXQAccostActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            // Both initial page requests are taken first, so the next request the server receives
            // can only be the load-more one.
            assertNotNull(server.take("friend:/likelist.php"));
            assertNotNull(server.take("friend:/likelist.php"));
            Jobs.await("the first page listed", () -> list.fragments.get(0).accostList.size() == 2);

            // autoLoadMore on the first page's refresh layout starts the load-more path, as a user
            // scrolling to the bottom would.
            list.fragments.get(0).refreshLayout.autoLoadMore();
            RecordedRequest more = server.await("friend:/likelist.php");
            assertEquals("melike", LocalBackend.param(more, "type"));
            // The offset equals the rows already listed: 2 after the first page, not 0, so the
            // first page is not asked for again.
            assertEquals("2", LocalBackend.param(more, "offset"));
            Jobs.await("the next rows added", () -> list.fragments.get(0).accostList.size() == 4);
        }
    }

    /**
     * obdario://accost_request_list opens the requests sent to me: friend:/accost_request_list.php
     * lists them, and a row's agree sends the answer (friend:/accost_action.php).
     */
    @Test
    public void agreeingToARequestSendsTheAnswer() {
        try (LocalBackend server = LocalBackend.start()) {
            // The reply carries accost_id 77, which the agree answer must send back.
            server.on("friend:/accost_request_list.php", "{\"errno\":0,\"data\":[{\"userid\":\"20002\","
                    + "\"nickname\":\"Date Dana\",\"avatar\":\"\",\"accost_id\":\"77\",\"status\":\"0\"}]}");
            // accost_action.php answers errno 0, so the agree request itself succeeds.
            server.on("friend:/accost_action.php", "{\"errno\":0}");

            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://accost_request_list", from);
            Intent opened = shadowOf(from).getNextStartedActivity();
            // The received-requests screen is built from the intent that the accost_request_list
            // link started.
            KXQBlindDateRequestActivity list = Robolectric.buildActivity(KXQBlindDateRequestActivity.class, opened).setup().get();
            assertNotNull("the requests were not asked for", server.take("friend:/accost_request_list.php"));

            RecyclerView rows = list.findViewById(R.id.chat_blind_date_list);
            // The click is made only once the row view exists; before the reply is bound,
            // getChildAt(0) would be null.
            Jobs.await("the request listed", () -> rows.getChildCount() == 1);
            rows.getChildAt(0).findViewById(R.id.agree_tv).performClick();
            RecordedRequest answer = server.take("friend:/accost_action.php");
            assertNotNull("the answer was not sent", answer);
            assertEquals("agree", LocalBackend.param(answer, "action"));
            // The answer carries the id from the listed row, which shows that the row is bound to
            // the entity it displays.
            assertEquals("77", LocalBackend.param(answer, "accost_id"));
        }
    }

    /**
     * A blind-date request that comes in while the last one's dialog still shows (the queue has
     * run empty meanwhile) is shown once that dialog closes.
     */
    @Test
    public void aRequestThatComesWhileTheLastOneShowsIsShownAfterIt() {
        // An after-login config with accost_show_times "1" is installed before the queue is
        // created. The finally block sets it back to null so later tests do not inherit it.
        AfterBean config = new AfterBean();
        config.setAccost_show_times("1");
        ApplicationBase.setAfterBean(config);
        // Clearing the static instance makes getInstance build a fresh queue, with no dialog or
        // timer left from another test.
        BlindDateRequestQueue.instance = null;
        try {
            // An activity is set up before the queue is used, so one is running when the first
            // dialog shows.
            Robolectric.buildActivity(Activity.class).setup();
            BlindDateRequestQueue queue = BlindDateRequestQueue.getInstance();
            queue.addEntity(request("20002"));
            Jobs.await("the first request shown", () -> queue.dialog != null && queue.dialog.isShowing());
            // A null timerThread is the queue's empty state. The second request must arrive while
            // the queue is in that state and the first dialog is still open.
            Jobs.await("the queue run empty", () -> queue.timerThread == null);

            // The request is added while the first dialog still shows. The dismissal that follows
            // must then bring up the 20003 request on the same queue.dialog field.
            queue.addEntity(request("20003"));
            queue.dialog.dismiss();
            Jobs.await("the second request shown", () -> queue.dialog.isShowing() && "20003".equals(queue.dialog.entity.getUserid()));
            // The second dialog is closed so that nothing stays open after the test.
            queue.dialog.dismiss();
        } finally {
            ApplicationBase.setAfterBean(null);
            BlindDateRequestQueue.instance = null;
        }
    }

    /**
     * Builds a minimal request for the given user id. time is the current Unix time in seconds
     * (for example, 1700000000123 ms becomes 1700000000), expire_times is 600, and the nickname is
     * "Date " followed by the id.
     */
    private static KXQBlindDateRequestEntity request(String userid) {
        KXQBlindDateRequestEntity request = new KXQBlindDateRequestEntity();
        request.userid = userid;
        request.nickname = "Date " + userid;
        request.time = System.currentTimeMillis() / 1000;
        request.expire_times = 600;
        return request;
    }
}
