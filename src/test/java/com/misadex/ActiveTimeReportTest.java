package com.misadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.view.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 75 (jobs.md): Analytics -- the user's activity report: when the messages tab of the main
 * screen comes up (RecentMsgFragment.onResume), CommonUtils.reportActiveTime sends an "active"
 * event (UploadInfoTask, user:/report_event.php) once per interval the start config gives
 * (report_active_time_interval) and keeps the time of the report. An in-app link
 * "obdario://report_event?..." (ConfigSaver.handleUrl) sends report_event.php with the link's own
 * query parameters (CommonUtils.requestEnableNoticeDefault, UploadInfoTask, HttpApi.reportEvent).
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveTimeReportTest {

    @Before
    public void signedInNotYetReported() {
        // Signed in first, since the report carries the signed-in user.
        Jobs.signIn("10001", "t1");
        // A last report time of 0 with a 600 interval makes the first resume due to report.
        PrefsUtils.putLong("last_report_active_time", 0L);
        PrefsUtils.putString("report_active_time_interval", "600");
    }

    @Test
    public void theMessagesTabReportsTheUserActive() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/report_event.php", "{\"errno\":0}");
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            main.showTab(MainTabActivity.TAB_MESSAGE);
            // The report starts in onResume, so the request is awaited only once the fragment is
            // resumed.
            Jobs.await("the messages tab up", () -> RecentMsgFragment.instance != null && RecentMsgFragment.instance.isResumed());

            RecordedRequest request = server.take("user:/report_event.php");
            assertNotNull("no activity report", request);
            assertEquals("active", LocalBackend.param(request, "type"));
            // Set to 0 in setUp, so any positive value is the time this report kept.
            Jobs.await("the report time kept", () -> PrefsUtils.getLong("last_report_active_time", 0L) > 0L);
        }
    }

    @Test
    public void theReportLinkSendsItsOwnValues() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/report_event.php", "{\"errno\":0}");
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

            // Values unrelated to any default, so each parameter in the request can only come from
            // the link.
            ConfigSaver.handleUrl("obdario://report_event?event=wall_open_75&from=msg_banner&uid=75213", main);

            RecordedRequest request = server.take("user:/report_event.php");
            assertNotNull("no event report", request);
            assertEquals("wall_open_75", LocalBackend.param(request, "event"));
            assertEquals("msg_banner", LocalBackend.param(request, "from"));
            assertEquals("75213", LocalBackend.param(request, "uid"));
        }
    }
}
