package com.obdario.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The login jobs' way in: the launcher's splash, and the screen it (or a screen after it) opens. */
public final class StartPath {

    private StartPath() {
    }

    /** Runs the launcher's splash and returns the intent of the screen it opens. */
    public static Intent splash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(AppStartPager.class, launch).setup();
        return opened(null);
    }

    /** The next screen started, checked against {@code expected} when given. */
    public static Intent opened(Class<?> expected) {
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

    /** The splash's screen for a signed-in user with a complete profile: the main tabs. */
    public static MainTabActivity mainTabs() {
        Intent next = splash();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
    }
}
