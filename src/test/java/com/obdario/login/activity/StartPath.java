package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.LoginPrefs;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The login jobs' way in: the launcher's splash, and the screen it (or a screen after it) opens. */
public final class StartPath {

    /**
     * Holds only static steps, so it has no instances.
     */
    private StartPath() {
    }

    /** Runs the launcher's splash and returns the intent of the screen it opens. */
    public static Intent splash() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent from the manifest, so the splash starts the way a real launch would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(AppStartPager.class, launch).setup();
        // The splash itself is dropped; only the screen it starts matters.
        return opened(null);
    }

    /** The next screen started, checked against {@code expected} when given. */
    public static Intent opened(Class<?> expected) {
        // Each call takes the next started intent off the queue, so callers must read screens in
        // the order they opened.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        if (expected != null) {
            assertEquals(expected.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    /** The splash's screen for a user without a token: quick login. */
    public static LoginQuickActivity quickLogin() {
        Intent next = splash();
        assertEquals(LoginQuickActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginQuickActivity.class, next).setup().get();
    }

    /**
     * A signed-out user (consent given, code login preferred) goes from quick login to phone login,
     * types the number and asks for a code (user:/verifycode.php, answered by the caller's backend).
     */
    public static LoginActivity phoneLogin(LocalBackend server) {
        Application app = RuntimeEnvironment.getApplication();
        // Signed out, with no saved username, consent given and quick login marked as already
        // seen.
        SharePreferenceHelp.getInstance(app).remove("token");
        PreferenceHelper2.getInstance().putStringSync("common_key_login_username", "");
        PrefsUtils.putBoolean("agreement_dialog_show", true);
        PreferenceHelper2.getInstance().putBoolean("login_is_first_login_quick", true);
        // code login preferred over password login (LoginPrefs.setPasswordLoginUser)
        LoginPrefs.getInstance().setPasswordLoginUser("0");
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        quickLogin().findViewById(R.id.login_layout).performClick();
        Intent intent = opened(LoginActivity.class);
        // Quick login's button opens phone login with type 2; the default of 0 tells a missing
        // extra apart.
        assertEquals(2, intent.getIntExtra("intent_type_key", 0));
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        screen.mobileInput.setText("13800000000");
        screen.sendCodeView.performClick();
        RecordedRequest code = server.take("user:/verifycode.php");
        assertNotNull("no code request", code);
        String body = code.getBody().readUtf8();
        // The number is checked in the raw body, and the body is shown if the check fails.
        assertTrue(body, body.contains("13800000000"));
        // codeSent is set once the countdown starts, and the send button stays disabled while it
        // runs.
        Jobs.await("the code countdown", () -> screen.codeSent);
        assertFalse(screen.sendCodeView.isEnabled());
        return screen;
    }

    /** The splash's screen for a signed-in user with a complete profile: the main tabs. */
    public static MainTabActivity mainTabs() {
        Intent next = splash();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
    }
}
