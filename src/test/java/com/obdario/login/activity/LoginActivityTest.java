/*
 * Drives the phone-code login screen against a local backend. Each test registers canned JSON
 * answers per endpoint and lets StartPath.phoneLogin reach the screen with a code already
 * requested. It then types a code, taps login and takes the recorded requests by endpoint to check
 * their form fields. Jobs.await polls screen state such as responseBody or isFinishing until the
 * asynchronous answers land. Results are read from the next started activity and from the user id
 * and isblank values kept in ApplicationBase and the preference helpers, state that all tests
 * share.
 */
package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.PreferenceHelper2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4 (jobs.md): Phone/SMS login -- splash, quick login (consent given, no carrier number), its
 * phone-login button opens the phone login screen: the number asks user:/verifycode.php for a
 * code, the typed code is checked at user:/verifycode_comparison.php, a known number then logs in
 * at user:/login.php, and a complete profile opens the main tabs with the user kept; a wrong code
 * clears the input; a new number registers (user:/register.php), logs in and goes on to its
 * profile page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Application whose shadow records the activities started during a test, read back through
     * getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noMainTabs() {
        // currentInstance is a static field that outlives each test, so resetting it gives every
        // test the same starting point whatever order the tests run in.
        MainTabActivity.currentInstance = null;
    }

    @Test
    public void smsCodeLogsInAndOpensTheMainTabs() {
        // Try-with-resources closes the backend even when an assertion fails, so each test starts
        // from its own fresh set of answers.
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/verifycode.php", "{\"errno\":0,\"content\":\"sent\"}");
            // is_new "0" marks a known number, so after the code check the screen goes on to
            // login.php rather than register.php.
            server.on("user:/verifycode_comparison.php", "{\"errno\":0,\"content\":\"\",\"is_new\":\"0\"}");
            // isblank "0" is a complete profile, which the last assertions expect to open the main
            // tabs and to be stored as the int 0.
            server.on("user:/login.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10003\",\"token\":\"t3\","
                    + "\"isblank\":\"0\",\"gender\":\"1\",\"isinvite\":\"0\",\"password\":\"\"}");
            LoginActivity screen = StartPath.phoneLogin(server);

            screen.codeInput.setText("1234");
            screen.loginButton.performClick();
            // take hands back the recorded request for that endpoint, so a null result means the
            // screen never sent the code check.
            RecordedRequest check = server.take("user:/verifycode_comparison.php");
            assertNotNull("the code was not checked", check);
            assertEquals("13800000000", LocalBackend.param(check, "mobile"));
            assertEquals("1234", LocalBackend.param(check, "verifycode"));
            // The login request follows the code check's answer, so the test first waits until the
            // screen has stored an answer body.
            Jobs.await("the login answer", () -> screen.responseBody != null);
            RecordedRequest login = server.take("user:/login.php");
            assertNotNull("no login", login);
            // The login request carries the same number and code that the check sent.
            assertEquals("13800000000", LocalBackend.param(login, "mobile"));
            assertEquals("1234", LocalBackend.param(login, "verifycode"));

            // The screen finishes itself once it has started the next activity, so isFinishing
            // signals that navigation has happened.
            Jobs.await("the main tabs", () -> screen.isFinishing());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
            // The user id is kept both in the in-memory login info and in shared preferences; the
            // -1 default on isblank makes a missing key fail instead of passing as 0.
            assertEquals("10003", ApplicationBase.getUserLoginInfo().getUserid());
            assertEquals("10003", SharePreferenceHelp.getInstance(app).getStringValue("userid"));
            assertEquals(0, ApplicationBase.defaultPrefs.getInt("isblank", -1));
        }
    }

    @Test
    public void aLoginWithBlankGenderAndIsblankStillOpensTheMainTabs() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/verifycode.php", "{\"errno\":0,\"content\":\"sent\"}");
            server.on("user:/verifycode_comparison.php", "{\"errno\":0,\"content\":\"\",\"is_new\":\"0\"}");
            // Both isblank and gender arrive as empty strings, and the login is still expected to
            // reach the main tabs rather than the profile page.
            server.on("user:/login.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10005\",\"token\":\"t5\","
                    + "\"isblank\":\"\",\"gender\":\"\",\"isinvite\":\"0\",\"password\":\"\"}");
            LoginActivity screen = StartPath.phoneLogin(server);

            screen.codeInput.setText("1234");
            screen.loginButton.performClick();
            Jobs.await("the main tabs", () -> screen.isFinishing());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("10005", ApplicationBase.getUserLoginInfo().getUserid());
        }
    }

    @Test
    public void aWrongCodeIsClearedAndNoLoginFollows() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/verifycode.php", "{\"errno\":0,\"content\":\"sent\"}");
            // errno 1 rejects the code, and no login.php answer is registered in this test.
            server.on("user:/verifycode_comparison.php", "{\"errno\":1,\"content\":\"wrong code\"}");
            LoginActivity screen = StartPath.phoneLogin(server);

            screen.codeInput.setText("9999");
            screen.loginButton.performClick();
            assertNotNull(server.take("user:/verifycode_comparison.php"));
            // Clearing the code input is the visible reaction to a rejected code, so the wait
            // polls until its length drops to zero.
            Jobs.await("the code input cleared", () -> screen.codeInput.getText().length() == 0);
            // After a rejected code the screen stays open.
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void aNewNumberRegistersThenCompletesItsProfile() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/verifycode.php", "{\"errno\":0,\"content\":\"sent\"}");
            // is_new "1" marks a new number, which sends the screen to register.php before it logs
            // in.
            server.on("user:/verifycode_comparison.php", "{\"errno\":0,\"content\":\"\",\"is_new\":\"1\"}");
            // The registration answer carries a password, which the later login answer echoes
            // back.
            server.on("user:/register.php", "{\"errno\":0,\"content\":\"\",\"password\":\"p1\"}");
            server.on("user:/login.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10004\",\"token\":\"t4\","
                    + "\"isblank\":\"1\",\"gender\":\"1\",\"isinvite\":\"0\",\"password\":\"p1\"}");
            // Sign-up flag "4" and attract-list value "0" are the stored state under which a blank
            // profile is expected to land on UserDetailActivity2.
            PreferenceHelper2.getInstance().putUserStringSync("login_KEY_REGISTER_INFO_FLAG", "4");
            SharePreferenceHelp.getInstance(app).setStringValue("open_attractlist", "0");
            LoginActivity screen = StartPath.phoneLogin(server);

            screen.codeInput.setText("1234");
            screen.loginButton.performClick();
            assertNotNull(server.take("user:/verifycode_comparison.php"));
            Jobs.await("the registration answer", () -> screen.responseBody != null);
            RecordedRequest register = server.take("user:/register.php");
            assertNotNull("the new number was not registered", register);
            assertEquals("13800000000", LocalBackend.param(register, "mobile"));
            assertEquals("1234", LocalBackend.param(register, "verifycode"));
            // The login after registration is checked with await instead of take, because it comes
            // only after the registration answer has been handled.
            assertNotNull("no login after the registration", server.await("user:/login.php"));

            Jobs.await("the profile page", () -> screen.isFinishing());
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(UserDetailActivity2.class.getName(), next.getComponent().getClassName());
            // isblank "1" from the login answer is stored as the int 1.
            assertEquals(1, ApplicationBase.defaultPrefs.getInt("isblank", -1));
        }
    }

    @Test
    public void aRegistrationAnswerWithoutPasswordIsTold() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/verifycode.php", "{\"errno\":0,\"content\":\"sent\"}");
            server.on("user:/verifycode_comparison.php", "{\"errno\":0,\"content\":\"\",\"is_new\":\"1\"}");
            // errno 0 with no password field is the case under test.
            server.on("user:/register.php", "{\"errno\":0,\"content\":\"\"}");
            LoginActivity screen = StartPath.phoneLogin(server);

            screen.codeInput.setText("1234");
            screen.loginButton.performClick();
            Jobs.await("the registration answer", () -> screen.responseBody != null);
            assertNotNull(server.take("user:/register.php"));
            // The failure is shown as a toast whose text must match the app's network-error
            // message exactly.
            Jobs.await("the failure told", () -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.isFinishing());
        }
    }
}
