package com.rensavio.obdario.commonlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.PreferenceHelper2;
import com.misadex.PreferenceManager2;
import com.misadex.PrefsUtils;
import com.obdario.more.entity.Upgrade;
import com.obdario.view.activity.SetAboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 80 (jobs.md): Debug / developer tools -- the hidden "server host" entry of the About screen
 * (SetAboutActivity) opens HostInitActivity; the host typed there is shown and from then on every
 * request of the app goes to it (HttpApi.getBaseHost), e.g. the About screen's version check
 * (setting:/upgrade.php).
 */
@RunWith(RobolectricTestRunner.class)
public class HostInitActivityTest {

    private PreferenceHelper2 helperBefore;

    @Before
    public void signedIn() {
        Jobs.signIn("10001", "t1");
        // both settings helpers are JVM-wide singletons holding the context they were made with; in
        // the app that is one application, so the debug screen's helper is the one the host is read through
        helperBefore = PreferenceHelper2.instance;
        PreferenceHelper2.instance = PreferenceManager2.getInstance();
        Upgrade.isDownloading = false;
        // The debug host is cleared before and after each test, so a host left by one test cannot
        // steer the next.
        forgetDebugHost();
    }

    @After
    public void putBackTheHelper() {
        forgetDebugHost();
        // This puts back the helper swapped in before the test, so later tests see the singleton
        // as it was.
        PreferenceHelper2.instance = helperBefore;
    }

    private void forgetDebugHost() {
        PreferenceHelper2 prefs = PreferenceManager2.getInstance();
        // Clearing the whole "user_sjb" file forgets the debug host; commit() writes it before the
        // test goes on.
        prefs.getPrefs(prefs.context, "user_sjb").edit().clear().commit();
    }

    @Test
    public void theHostSetOnTheDebugScreenTakesTheRequests() {
        try (LocalBackend server = LocalBackend.start()) {
            // The local backend's host is read before baseUrl is blanked; it is the value typed
            // into the debug screen.
            String backend = PrefsUtils.getString("baseUrl", "");
            // no host found yet: the requests go to the built-in default until the debug screen sets one
            PrefsUtils.putString("baseUrl", "");
            server.on("setting:/upgrade.php", "{\"errno\":0,\"data\":{\"upgrade\":0}}");

            SetAboutActivity about = Robolectric.buildActivity(SetAboutActivity.class).setup().get();
            about.findViewById(R.id.layoutHost).performClick();
            Intent next = shadowOf(about).getNextStartedActivity();
            assertNotNull("the host entry opened nothing", next);
            assertEquals(HostInitActivity.class.getName(), next.getComponent().getClassName());

            HostInitActivity debug = Robolectric.buildActivity(HostInitActivity.class, next).setup().get();
            ((EditText) debug.findViewById(R.id.editext)).setText(" " + backend + " ");
            // The host was typed with spaces around it, and the shown host must be the trimmed
            // value.
            debug.findViewById(R.id.button).performClick();
            assertEquals(backend, ((TextView) debug.findViewById(R.id.textHost)).getText().toString());

            // With baseUrl blank, only the host set on the debug screen can bring this check to
            // the local backend.
            about.findViewById(R.id.layout_upgrade).performClick();
            assertNotNull("the version check did not reach the host set", server.take("setting:/upgrade.php"));
        }
    }
}
