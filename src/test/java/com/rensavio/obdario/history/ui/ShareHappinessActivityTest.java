/*
 * Follows the publish link: handleUrl asks story_init.php for the settings and then starts the
 * share screen with them. The test builds that screen from the started intent and checks the
 * greeting, the day count and the slogan. It then checks that the button starts the second step
 * carrying the same settings.
 */
package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.obdario.control.init.ApplicationBase;
import com.rensavio.obdario.history.model.LoveHistoryInitEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 52 (jobs.md): Love stories -- the link "obdario://story_publish" asks blognew:/story_init.php
 * for the module's settings and opens the share start screen (route /love/ShareHappinessActivity)
 * with them: it greets the user by nickname, counts the days since registration, shows the
 * settings' slogan, and its button goes on to the second step with the same settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHappinessActivityTest {

    @Test
    public void thePublishLinkOpensTheGreetingAndGoesOnWithTheSettings() {
        Jobs.signIn("10001", "t1");
        // Registration is set in seconds to now minus 3 × 86400 minus 3600, i.e. 262800 s or about
        // 3.04 days ago, so the whole-day count is 3, which the content must contain.
        ApplicationBase.userInfo.setRegistertime(String.valueOf(System.currentTimeMillis() / 1000 - 3 * 86400 - 3600));
        try (LocalBackend server = LocalBackend.start()) {
            // The slogan "Tell it" is checked twice: in tv_desc and in the settings handed to step
            // 2.
            server.on("blognew:/story_init.php", "{\"errno\":0,\"data\":{\"title\":\"Our stories\",\"push_bottom_slogan\":\"Tell it\"}}");
            Application app = RuntimeEnvironment.getApplication();

            ConfigSaver.handleUrl("obdario://story_publish", app);
            assertNotNull(server.take("blognew:/story_init.php"));
            Intent[] open = new Intent[1];
            // The start is polled for because it comes only after the settings' answer, which the
            // request just taken leads to.
            Jobs.await("the share screen started", () -> (open[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(ShareHappinessActivity.class.getName(), open[0].getComponent().getClassName());
            ShareHappinessActivity screen = Robolectric.buildActivity(ShareHappinessActivity.class, open[0]).setup().get();

            String greeting = ((TextView) screen.findViewById(R.id.tv_love_title)).getText().toString();
            // The greeting is expected to contain user10001 for the user signed in as 10001.
            assertTrue(greeting, greeting.contains("user10001"));
            String content = ((TextView) screen.findViewById(R.id.tv_love_content)).getText().toString();
            assertTrue(content, content.contains("走过了3天"));
            assertEquals("Tell it", ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());

            screen.findViewById(R.id.rel_btn).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertNotNull("the button opened nothing", next);
            assertEquals(ShareHappinessStep2Activity.class.getName(), next.getComponent().getClassName());
            // The settings come back through the Serializable extra; its slogan matching the
            // answer shows step 2 got the loaded settings.
            LoveHistoryInitEntity passed = (LoveHistoryInitEntity) next.getSerializableExtra("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG");
            assertEquals("Tell it", passed.getPush_bottom_slogan());
        }
    }
}
