/*
 * Walks the phone-state permission guide from a fresh start. The before-method clears the token,
 * marks the agreement and first quick login, turns on the server's phone-state check, and denies
 * READ_PHONE_STATE. The test logs in by SMS code from the quick-login screen, expects
 * PermissionsActivity to be requested for READ_PHONE_STATE, presses OK in the
 * PermissionFragmentDialog found among the screen's fragments, and checks that the system was
 * asked. It then grants the permission, delivers the result by hand and resumes the screen. At the
 * end the screen is finishing with RESULT_OK and needInitDorrerel is stored false.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.R;
import com.misadex.LoginPrefs;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.live.view.PermissionFragmentDialog;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.activity.StartPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 2 (jobs.md): Runtime-permission guide -- with the server's phone-state check on
 * (common_KEY_PHONE_STATE_PERMISSION_LOGIN) and the permission missing, logging in by SMS code
 * first opens the permission screen (/app/PermissionsActivity, KEY_PERMISSION READ_PHONE_STATE);
 * its explanation's OK asks the system, and the grant starts the SIP engine the start had put off
 * (needInitDorrerel) and closes the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    private static final String PHONE_STATE = "android.permission.READ_PHONE_STATE";
    /**
     * The Robolectric application whose shadow holds the denied and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test and sets the state in which a login must first ask for the phone-state
     * permission.
     */
    @Before
    public void consentGivenPermissionMissing() {
        SharePreferenceHelp.getInstance(app).remove("token");
        PrefsUtils.putBoolean("agreement_dialog_show", true);
        PreferenceHelper2.getInstance().putBoolean("login_is_first_login_quick", true);
        LoginPrefs.getInstance().setPasswordLoginUser("0");
        // The server-side check is on ("1"), and the permission is denied two lines below.
        PreferenceHelper2.getInstance().putString("common_KEY_PHONE_STATE_PERMISSION_LOGIN", "1");
        PreferenceHelper2.getInstance().putLong("login_KEY_PHOE_STATE_PERMISSON_TIME", 0L);
        shadowOf(app).denyPermissions(PHONE_STATE);
        // currentInstance is cleared so no tab screen left from an earlier test is taken as open.
        MainTabActivity.currentInstance = null;
        Jobs.routesToThisApp();
    }

    @Test
    public void theLoginAsksForThePhoneStateAndTheGrantStartsTheSipEngine() {
        // The default passed here is false, so the check passes only if the start stored true.
        assertTrue("the start put the SIP engine off", PrefsUtils.getBoolean("needInitDorrerel", false));
        StartPath.quickLogin().findViewById(R.id.login_layout).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, StartPath.opened(LoginActivity.class)).setup().get();
        login.mobileInput.setText("13800000000");
        login.codeInput.setText("1234");
        login.loginButton.performClick();

        // The login must have requested this screen, with the permission named in KEY_PERMISSION.
        Intent ask = StartPath.opened(PermissionsActivity.class);
        assertEquals(PHONE_STATE, ask.getStringExtra("KEY_PERMISSION"));
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class, ask).setup();
        PermissionsActivity screen = controller.get();
        PermissionFragmentDialog explanation = null;
        // The loop keeps the last PermissionFragmentDialog in the fragment list.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionFragmentDialog) {
                explanation = (PermissionFragmentDialog) f;
            }
        }
        assertNotNull("no explanation shown", explanation);
        explanation.getView().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        // Robolectric records the request instead of showing a system prompt; the test reads what
        // was asked for.
        assertEquals(PHONE_STATE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // The grant goes in first, so a permission check made while handling the result sees it
        // granted.
        shadowOf(app).grantPermissions(PHONE_STATE);
        // Robolectric does not deliver request results itself, so the callback is called directly
        // with request code 1 and a granted result.
        screen.onRequestPermissionsResult(1, new String[]{PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The pause and resume run the screen's resume path with the permission granted, before
        // the finishing and result checks.
        controller.pause().resume();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default here is true, so the check passes only if false was stored.
        assertFalse("the SIP engine was not started", PrefsUtils.getBoolean("needInitDorrerel", true));
    }
}
