package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.ConfigSaver;
import com.rensavio.obdario.history.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 52 (jobs.md): love stories -- the in-app link obdario://story_list opens the story list,
 * whose presenter asks blognew:/story_init.php for the module's start data (title, slogan, tabs),
 * shows it, and the selected tab's page asks blognew:/story_list.php for its posters.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveHistoryListActivityTest {

    @Test
    public void theStoryLinkOpensTheListWithTheServersTitleAndTabPosters() {
        Jobs.signIn("10001", "t1");
        Application app = RuntimeEnvironment.getApplication();
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/story_init.php", "{\"errno\":0,\"data\":{\"title\":\"Our stories\",\"slogan\":\"Tell yours\","
                    + "\"hot\":\"12\",\"tab\":[{\"title\":\"Newest\",\"name\":\"new\",\"default_show\":1},{\"title\":\"Hot\",\"name\":\"hot\"}]}}");
            server.on("blognew:/story_list.php", "{\"errno\":0,\"timestamp\":\"1700000000\",\"data\":[{\"id\":\"s1\",\"nickname\":\"Ann\",\"description\":\"We met\"}]}");

            ConfigSaver.handleUrl("obdario://story_list", app);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("the link opened no screen", opened);
            assertEquals(LoveHistoryListActivity.class.getName(), opened.getComponent().getClassName());
            LoveHistoryListActivity list = Robolectric.buildActivity(LoveHistoryListActivity.class, opened).setup().get();

            assertNotNull("no start-data request", server.take("blognew:/story_init.php"));
            TextView title = list.findViewById(R.id.textViewPosterTitle);
            Jobs.await("the start data's title", () -> "Our stories".contentEquals(title.getText()));

            RecordedRequest posters = server.take("blognew:/story_list.php");
            assertNotNull("the selected tab asked for no posters", posters);
            assertEquals("new", LocalBackend.param(posters, "type"));
        }
    }
}
