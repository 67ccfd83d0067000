package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1, the program's start: the manifest's Application starts, the launcher opens the splash
 * (no ad stored), which hands over to quick login without a token and to the main tabs with one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartPagerTest {

    private Intent startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationBase);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        assertEquals(AppStartPager.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(AppStartPager.class, launch).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    @Test
    public void withoutTokenTheSplashOpensQuickLogin() {
        // the settings helper is a JVM-wide singleton: another test's login must not remain
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).remove("token");
        assertEquals(LoginQuickActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserGoesToTheMainTabs() {
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("token", "t1");
        assertEquals(MainTabActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
