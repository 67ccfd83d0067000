/*
 * Tests the first-start consent flow of the quick-login screen. Before each test the stored token,
 * the consent and activation flags, the quick-login first flag and two static flags are all reset,
 * so every test begins as a first start. openQuickLogin then starts the quick-login path, lets
 * delayed main-thread work run and returns the agreement dialog, which the tests answer yes or no.
 * A yes is checked through the stored flags and the activation request the backend records; a no
 * is checked through the activity intent the application starts next.
 */
package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorrerel.tools.SharePreferenceHelp;
import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.AgreementDialog2;
import com.misadex.InitPostTask;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2 (jobs.md): Privacy consent -- on a first start the quick-login screen (where the splash
 * sends a user without a token) shows the agreement dialog; agreeing stores the consent and starts
 * the device activation report (user:/active.php), refusing stores nothing and leaves for the home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementConsentTest {

    /**
     * The two static fields are set back as well as the stored preferences, since they are not
     * kept in preferences.
     */
    @Before
    public void firstStart() {
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).remove("token");
        PrefsUtils.putBoolean("agreement_dialog_show", false);
        PrefsUtils.putBoolean("had_init_post_data", false);
        PreferenceHelper2.getInstance().putBoolean("login_is_first_login_quick", false);
        ApplicationBase.agreementAccepted = false;
        InitPostTask.sRunning = false;
    }

    private AgreementDialog2 openQuickLogin() {
        StartPath.quickLogin();
        // Advancing the main looper 400 ms lets delayed work up to that time run, including
        // showing the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no agreement dialog", dialog instanceof AgreementDialog2);
        assertTrue(dialog.isShowing());
        return (AgreementDialog2) dialog;
    }

    @Test
    public void agreeingStoresConsentAndReportsTheDevice() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("user:/active.php", "{\"errno\":0,\"content\":\"\"}");
            AgreementDialog2 dialog = openQuickLogin();
            dialog.findViewById(R.id.tv_yes).performClick();

            assertFalse(dialog.isShowing());
            assertTrue(PrefsUtils.getBoolean("agreement_dialog_show", false));
            assertTrue(ApplicationBase.agreementAccepted);
            RecordedRequest active = server.take("user:/active.php");
            assertNotNull("no activation report", active);
            // Of the activation request's fields, os must be "Android", while pwd is only required
            // to be present.
            assertEquals("Android", LocalBackend.param(active, "os"));
            assertNotNull(LocalBackend.param(active, "pwd"));
            // The activation flag is awaited rather than asserted, since it is stored after the
            // backend's answer arrives, unlike the consent flag checked right after the click.
            Jobs.await("activation stored", () -> PrefsUtils.getBoolean("had_init_post_data", false));
        }
    }

    @Test
    public void refusingLeavesForTheHomeScreen() {
        // No backend is started here; refusing is checked only through stored flags and the
        // started intent.
        AgreementDialog2 dialog = openQuickLogin();
        dialog.findViewById(R.id.tv_no).performClick();

        assertFalse(PrefsUtils.getBoolean("agreement_dialog_show", false));
        assertFalse(ApplicationBase.agreementAccepted);
        // The next intent started through the application must carry the home category.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
