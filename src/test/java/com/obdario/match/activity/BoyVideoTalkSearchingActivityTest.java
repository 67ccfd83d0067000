/*
 * Follows the random video match from its link to leaving it, with a local backend answering the
 * start and quit endpoints. The setup before each test signs in, grants camera and microphone,
 * clears the first-match marker and resets the static isMatchStarted and needsReconnect flags,
 * which would otherwise carry over between tests. The test passes the link to
 * ConfigSaver.handleUrl on a plain host activity and builds the match screen from the intent that
 * is started. It checks the start request and the running flag, then that the quit button sends
 * the quit request, closes the screen and clears the flag.
 */
package com.obdario.match.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 30 (jobs.md): Random video match -- the "obdario://randomVideoChat" link opens the video
 * match screen (BoyVideoTalkSearchingActivity), which, with camera and microphone granted, starts
 * matching on the server (chat:/video_match_start.php) and marks the match as running; its quit
 * button leaves the match on the server (chat:/video_match_quit.php) and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BoyVideoTalkSearchingActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        // Both permissions are granted in advance because the screen starts matching only once it
        // has them.
        shadowOf(ApplicationBase.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PrefsUtils.putString("first_video_match", "");
        BoyVideoTalkSearchingActivity.isMatchStarted = false;
        BoySearchingActivity.needsReconnect = false;
    }

    @Test
    public void theLinkStartsAVideoMatchAndQuitLeavesIt() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("chat:/video_match_start.php", "{\"errno\":0}");
            server.on("chat:/video_match_quit.php", "{\"errno\":0}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            // handleUrl returns true for a link it handles, and it starts the match screen from
            // the host.
            assertTrue(ConfigSaver.handleUrl("obdario://randomVideoChat", host));
            Intent open = shadowOf(host).getNextStartedActivity();
            assertNotNull("the link opened nothing", open);
            assertEquals(BoyVideoTalkSearchingActivity.class.getName(), open.getComponent().getClassName());

            BoyVideoTalkSearchingActivity match = Robolectric.buildActivity(BoyVideoTalkSearchingActivity.class, open).setup().get();
            assertNotNull("no match was started", server.take("chat:/video_match_start.php"));
            // The flag is set asynchronously after the start request, so the test polls for it.
            Jobs.await("the running match", () -> BoyVideoTalkSearchingActivity.isMatchStarted);

            match.findViewById(R.id.quit_btn).performClick();
            assertNotNull("the match was not left", server.take("chat:/video_match_quit.php"));
            Jobs.await("the screen to close", match::isFinishing);
            assertTrue(!BoyVideoTalkSearchingActivity.isMatchStarted);
        }
    }
}
