/*
 * Exercises the quick-login screen that the splash opens, with a local backend answering the
 * carrier-login endpoints. The setup before each test removes the stored token and records
 * consent, the first-quick-login flag and the login config, which is the state under which
 * StartPath.quickLogin expects the splash to route to this screen. Each test then calls
 * presenter.loginByToken directly with a carrier token and operator. It checks the flash_login.php
 * request fields and then the outcome: navigation and the stored user for a good answer, the
 * appeal dialog for a frozen account, and a toast with nobody signed in for an answer that has no
 * user id or token.
 */
package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.CustomObdarioDialog;
import com.misadex.DeviceIdUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3 (jobs.md): One-key (carrier) login -- the quick-login screen (the splash's screen for a
 * user without a token, consent given) asks the carrier SDK for the number; the stand-in answers
 * "not available", which the app reports (user:/login_error_report.php) and then offers phone
 * login. A carrier token, as the SDK's verify callback hands it over, goes to user:/flash_login.php
 * with the device token every login sends (the Shumei device id, the start config switching the
 * SDK on) and a complete profile opens the main tabs; a frozen account (errno 612) gets the appeal
 * dialog and stays signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginQuickActivityTest {

    /**
     * Application whose shadow records started activities and whose preferences the assertions
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consentGiven() {
        // Without a stored token the splash goes to quick login; the flags below complete the
        // state StartPath.quickLogin expects.
        SharePreferenceHelp.getInstance(app).remove("token");
        PrefsUtils.putBoolean("agreement_dialog_show", true);
        PreferenceHelper2.getInstance().putBoolean("login_is_first_login_quick", true);
        PreferenceHelper2.getInstance().putString("common_key_login_config", "1");
        MainTabActivity.currentInstance = null;
    }

    @Test
    public void carrierTokenLogsInAndOpensTheMainTabs() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/login_error_report.php", "{\"errno\":0}");
            server.on("user:/flash_login.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10002\",\"token\":\"t2\","
                    + "\"gender\":\"1\",\"isblank\":\"0\",\"isinvite\":\"0\"}");
            // The start config turns ali_enable on, and the finally block puts it back to "0".
            server.on("distributer:/abc.php", "{\"errno\":0,\"time\":1700000000,\"config\":{\"ali_enable\":\"1\"}}");
            LoginQuickActivity screen = StartPath.quickLogin();
            // The device id is filled asynchronously once the device SDK starts, and the
            // deviceToken check below needs it to be non-empty.
            Jobs.await("the Shumei SDK started", () -> !DeviceIdUtils.getDeviceId().isEmpty());

            // The report of the failed number prefetch goes out when the screen opens, before any
            // login is attempted.
            RecordedRequest report = server.take("user:/login_error_report.php");
            assertNotNull("the failed number prefetch was not reported", report);
            assertEquals("FlashLoginGetPhoneFail", LocalBackend.param(report, "error"));

            // Calls the presenter the way the SDK's verify callback would, with the two middle
            // arguments left empty.
            screen.presenter.loginByToken("carrier-token", "", "", "op-token", "CMCC");
            RecordedRequest login = server.take("user:/flash_login.php");
            assertNotNull("no flash login", login);
            assertEquals("carrier-token", LocalBackend.param(login, "flash_token"));
            assertEquals("3", LocalBackend.param(login, "type"));
            // The operator field is passed straight through from the last argument of
            // loginByToken.
            assertEquals("CMCC", LocalBackend.param(login, "operator"));
            // deviceToken must equal the id the SDK produced, read again at assertion time.
            assertEquals(DeviceIdUtils.getDeviceId(), LocalBackend.param(login, "deviceToken"));

            Jobs.await("the main tabs", () -> screen.isFinishing());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("10002", ApplicationBase.getUserLoginInfo().getUserid());
            assertEquals("10002", SharePreferenceHelp.getInstance(app).getStringValue("userid"));
        } finally {
            // Runs whether or not the assertions pass, so the ali_enable value set by the start
            // config does not carry over into later tests.
            PrefsUtils.putString("ali_enable", "0");
        }
    }

    @Test
    public void aFrozenAccountGetsTheAppealDialog() {
        try (LocalBackend server = LocalBackend.start()) {
            // errno 612 together with an appeal_url is the frozen-account answer.
            server.on("user:/flash_login.php", "{\"errno\":612,\"content\":\"account frozen\","
                    + "\"appeal_url\":\"https://m.site.test/appeal\"}");
            LoginQuickActivity screen = StartPath.quickLogin();
            screen.presenter.loginByToken("carrier-token", "", "", "op-token", "CMCC");
            assertNotNull(server.take("user:/flash_login.php"));

            // The answer is handled asynchronously, so the test polls until the latest dialog is a
            // CustomObdarioDialog that is showing.
            Jobs.await("the appeal dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomObdarioDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            CustomObdarioDialog dialog = (CustomObdarioDialog) ShadowDialog.getLatestDialog();
            // The answer's appeal_url is saved under account_appeal_url, and the token stays
            // empty, so the user remains signed out.
            assertEquals("https://m.site.test/appeal", PrefsUtils.getString("account_appeal_url", ""));
            assertFalse(screen.isFinishing());
            assertEquals("", SharePreferenceHelp.getInstance(app).getStringValue("token"));
            // The appeal action sits on the dialog's cancel button and is checked by its exact
            // label.
            TextView appeal = dialog.findViewById(R.id.control_customize_dialog_button_cancel);
            assertEquals("去申诉", appeal.getText().toString());
        }
    }

    @Test
    public void anAnswerWithoutUserOrTokenSignsNobodyIn() {
        try (LocalBackend server = LocalBackend.start()) {
            // An answer with errno 0 but no userid or token, the case in which nobody may be
            // signed in.
            server.on("user:/flash_login.php", "{\"errno\":0,\"content\":\"\"}");
            // Removes any user id left by an earlier test, so the empty-string check at the end
            // proves nothing was stored.
            SharePreferenceHelp.getInstance(app).remove("userid");
            LoginQuickActivity screen = StartPath.quickLogin();
            screen.presenter.loginByToken("carrier-token", "", "", "op-token", "CMCC");
            assertNotNull(server.take("user:/flash_login.php"));

            // The failure is told through a toast whose text is compared exactly.
            Jobs.await("the failed login told", () -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.isFinishing());
            assertEquals("", SharePreferenceHelp.getInstance(app).getStringValue("userid"));
        }
    }
}
