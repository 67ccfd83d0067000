package com.obdario.live.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BlogVideoLauncher;
import com.misadex.PreferenceManager2;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 51 (jobs.md): Short-video feed & players -- a feed video (BlogVideoLauncher, as the feed
 * row's video tap calls it) opens the swipe player; with the server's Aliyun player type the
 * shown page gets the player, which plays the post's video (the stand-in player's first frame
 * hides the cover), and the praise button praises the post (blognew:/blog_praises.php).
 */
@RunWith(RobolectricTestRunner.class)
public class PLVideoTextureViewActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        // the after-login "video_type" setting
        PreferenceManager2.getInstance().putString("common_key_video_player_type", "2");
    }

    @After
    public void defaultPlayer() {
        PreferenceManager2.getInstance().putString("common_key_video_player_type", "1");
    }

    @Test
    public void aFeedVideoPlaysInTheSwipePlayerAndCanBePraised() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_praises.php", "{\"errno\":0,\"data\":{\"praises\":\"1\"}}");
            BlogEntity video = new BlogEntity();
            video.id = "601";
            video.userid = "20002";
            video.nickname = "Ann";
            video.video_url = "https://blogcdn.api.test/v/601.mp4";
            ArrayList<BlogEntity> list = new ArrayList<>();
            list.add(video);
            Activity feed = Robolectric.buildActivity(Activity.class).setup().get();

            BlogVideoLauncher.startBlogVideo(feed, list, 0);
            Intent open = shadowOf(feed).getNextStartedActivity();
            assertEquals(PLVideoTextureViewActivity.class.getName(), open.getComponent().getClassName());
            PLVideoTextureViewActivity player = Robolectric.buildActivity(PLVideoTextureViewActivity.class, open).setup().get();

            Jobs.await("the video page to get the player", () -> player.currentRoom != null
                    && player.currentRoom.findViewById(R.id.aliyunPlayerView) != null);
            Jobs.await("the first frame", () -> player.currentRoom.findViewById(R.id.iv_bg).getVisibility() == View.GONE);

            player.currentRoom.findViewById(R.id.photo_praise).performClick();
            RecordedRequest praise = server.take("blognew:/blog_praises.php");
            assertNotNull("the video was not praised", praise);
            assertEquals("601", formField(praise, "blog_id"));
        }
    }

    /** A field of the multipart form the request posts. */
    private static String formField(RecordedRequest request, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)")
                .matcher(request.getBody().clone().readUtf8());
        return m.find() ? m.group(1) : null;
    }
}
