/*
 * Prepares preferences so the quick-login screen shows the third-party row, then taps its first
 * icon after laying out the RecyclerView by hand. It next feeds a login answer in through
 * BroadcastSender and lets the main looper deliver it. LocalBackend's connect.php reply decides
 * the outcome. The test then checks the request parameters, that the screen finishes and
 * MainTabActivity starts, and that the returned user id and a last-login type are stored.
 */
package com.obdario.view.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BroadcastSender;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.login.activity.StartPath;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5 (jobs.md): Third-party login -- on the quick-login screen the user taps the WeChat icon of
 * the third-party row (the app sends WeChat's SendAuth request); WeChat's answer, as the app's
 * WXEntryActivity hands it on (the LOGIN_WX_ACTION broadcast with token and open id), is sent to
 * user:/connect.php and a complete profile opens the main tabs with the user kept.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginViewTest {

    /**
     * One application object serves setup and the test, so permissions and started activities are
     * read on the same instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears any stored token and sets the agreement, first-quick-login and WX register flags
     * before the screen opens, and grants the phone-state permission up front.
     */
    @Before
    public void consentGiven() {
        SharePreferenceHelp.getInstance(app).remove("token");
        PrefsUtils.putBoolean("agreement_dialog_show", true);
        PreferenceHelper2.getInstance().putBoolean("login_is_first_login_quick", true);
        PreferenceHelper2.getInstance().putString("login_KEY_SHOW_WX_REGISTER_PORT", "1");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        // A static field survives between tests in one process, so it is cleared here.
        MainTabActivity.currentInstance = null;
    }

    @Test
    public void weChatAnswerLogsInAndOpensTheMainTabs() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/connect.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10005\",\"token\":\"t5\","
                    + "\"gender\":\"2\",\"isblank\":\"0\"}");
            LoginQuickActivity screen = StartPath.quickLogin();
            OtherLoginView row = screen.otherLoginView;
            assertEquals(View.VISIBLE, row.getVisibility());
            // Measuring and laying out the list by hand makes it create its item views, which
            // getChildAt(0) needs; the list gets a width of exactly 1080 and a height of at most
            // 400.
            row.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            row.recyclerView.layout(0, 0, 1080, row.recyclerView.getMeasuredHeight());
            row.recyclerView.getChildAt(0).findViewById(R.id.iv_icon).performClick();
            // The tap records the chosen login type before any answer comes back.
            assertEquals("weixin", PrefsUtils.getString("LOGIN_TYPE", ""));

            // Idling the main looper delivers the broadcast to the screen before the request is
            // looked for.
            BroadcastSender.sendAuthTokens("wx-token", "wx-openid", "wx-union");
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest connect = server.take("user:/connect.php");
            assertNotNull("no third-party login", connect);
            // connect.php must receive the type "wx" plus the token and open id from the
            // broadcast; the union id is not checked.
            assertEquals("wx", LocalBackend.param(connect, "type"));
            assertEquals("wx-token", LocalBackend.param(connect, "access_token"));
            assertEquals("wx-openid", LocalBackend.param(connect, "openid"));
            // The screen finishes after the login answer, so the started activity is read from the
            // application only after this wait.
            Jobs.await("the main tabs", () -> screen.isFinishing());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("10005", ApplicationBase.getUserLoginInfo().getUserid());
            // After this path the stored last-login type is 2; the 0 is only the default when
            // nothing was written.
            assertEquals(2, PreferenceHelper2.getInstance().getInt("login_KEY_LAST_OTHER_LOGIN_TYPE", 0));
        }
    }
}
