package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.ConfigSaver;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 48 (jobs.md): Feed / blog lists -- the link obdario://blog?userid=..&nickname=.. opens that
 * user's blog list (DynamicListActivity), which asks blognew blog_list.php for the user's posts
 * and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theBlogLinkListsTheUsersPosts() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_list.php", "{\"errno\":0,\"data\":[{\"id\":\"501\",\"userid\":\"20002\","
                    + "\"nickname\":\"Ann\",\"description\":\"Sunset at the harbour\",\"comments\":\"0\",\"praises\":\"2\"}]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://blog?userid=20002&nickname=Ann", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(DynamicListActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(1, opened.getIntExtra("indexFrom", 0));

            DynamicListActivity screen = Robolectric.buildActivity(DynamicListActivity.class, opened).setup().get();
            RecordedRequest request = server.take("blognew:/blog_list.php");
            assertNotNull("no blog list request", request);
            assertEquals("20002", LocalBackend.param(request, "userid"));
            Jobs.await("the user's post", () -> screen.blogs.size() == 1);
            assertEquals("501", screen.blogs.get(0).id);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue("the post's text is not shown", findText(screen.getWindow().getDecorView(), "Sunset at the harbour"));
        }
    }

    /**
     * obdario://friend_blog (the friends' feed) names no user: the list opens (it died on the absent
     * userid) and its DownloadTask asks for the short-video feed, as it does for no user.
     */
    @Test
    public void theFriendsFeedLinkOpensWithoutAUser() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/svideo_list.php", "{\"errno\":0,\"data\":[]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://friend_blog", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(3, opened.getIntExtra("indexFrom", 0));

            Robolectric.buildActivity(DynamicListActivity.class, opened).setup();
            assertNotNull("no feed request", server.take("blognew:/svideo_list.php"));
        }
    }

    static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
