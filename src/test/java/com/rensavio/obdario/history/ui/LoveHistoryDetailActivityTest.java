/*
 * Drives the love story detail screen against a LocalBackend that answers chosen paths. A story
 * link goes through ConfigSaver.handleUrl, and the intent it starts builds
 * LoveHistoryDetailActivity; the assertions then read the requests the screen sent and the views
 * it drew. The first test checks the story id in both requests and the comment row's text. The
 * second opens the photo viewer from the story's banner and checks where the banner stands after
 * the viewer closes. The third sends a comment while no story answer is set up; commentRow finds
 * the bound comment row for the first and third tests.
 */
package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.obdario.more.view.PhotosActivity;
import com.rensavio.banner.Banner;

import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 52 (jobs.md): Love stories -- the link "obdario://story_detail?story_id=" opens the story's
 * detail, which loads the story (blognew:/story_detail.php) and then its comments
 * (story_comment_list.php); each comment row shows the comment's text.
 */
@RunWith(RobolectricTestRunner.class)
public class LoveHistoryDetailActivityTest {

    /**
     * Each test starts signed in as 10001; the third test signs in again as 10052 before it opens
     * the screen.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theStoryLinkShowsTheStoryWithItsCommentsText() {
        // The try-with-resources closes the backend when the test ends, even when an assertion
        // fails part way.
        try (LocalBackend server = LocalBackend.start()) {
            // The detail answer holds only id, userid and title, enough for the story row; the
            // request itself must still carry story_id 71, checked below.
            server.on("blognew:/story_detail.php", "{\"errno\":0,\"data\":{\"id\":\"71\",\"userid\":\"20002\",\"title\":\"How we met\"}}");
            server.on("blognew:/story_comment_list.php", "{\"errno\":0,\"slogan\":\"love\",\"data\":[{\"id\":\"9\",\"userid\":\"20003\","
                    + "\"nickname\":\"Kai\",\"content\":\"So sweet\",\"dateline\":\"today\",\"story_id\":\"71\"}]}");
            Application app = RuntimeEnvironment.getApplication();

            // handleUrl is given the application rather than an activity, so the started intent is
            // read from the application's shadow and then used to build the screen, which carries
            // its extras over.
            ConfigSaver.handleUrl("obdario://story_detail?story_id=71", app);
            Intent open = shadowOf(app).getNextStartedActivity();
            assertNotNull("the link opened no screen", open);
            LoveHistoryDetailActivity detail = Robolectric.buildActivity(LoveHistoryDetailActivity.class, open).setup().get();

            // The story request is read with take and the comment list with await, since the
            // comments are asked for only after the story's answer.
            RecordedRequest story = server.take("blognew:/story_detail.php");
            assertNotNull("the story was not asked for", story);
            // "71" is the story_id from the link's query, so this ties the request to the link
            // that opened the screen.
            assertEquals("71", LocalBackend.param(story, "story_id"));
            RecordedRequest comments = server.await("blognew:/story_comment_list.php");
            assertNotNull("the comments were not asked for", comments);
            assertEquals("71", LocalBackend.param(comments, "story_id"));

            // the story, the comments' title, the comment (and the footer); the user scrolls down to it
            RecyclerView list = detail.findViewById(R.id.recyclerView);
            // A count of 3 means the adapter holds the comment, but not that its row is laid out
            // and bound; the scroll and the polling below wait for the view itself.
            Jobs.await("the comments listed", () -> list.getAdapter().getItemCount() >= 3);
            // Position 2 is the comment: 0 is the story and 1 the comments' title.
            list.scrollToPosition(2);
            // A one-element array lets the lambda hand back the row it found, since a lambda can
            // only capture effectively final locals.
            TextView[] row = new TextView[1];
            Jobs.await("the comment row", () -> {
                // Each poll moves the main looper 50 ms so the layout and binding posted after the
                // scroll get to run; without it the row is never attached.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // The assignment inside the condition keeps the found row for the assert after the
                // wait ends.
                return (row[0] = commentRow(list)) != null;
            });
            assertEquals("So sweet", row[0].getText().toString());
        }
    }

    /**
     * A tap on the story's pictures opens the photo viewer (/app/PhotosActivity) on the tapped one;
     * paged on and closed, the viewer tells the story its last page (EVENT_CODE_0055), and the
     * story's pictures then stand on the photo last seen.
     */
    @Test
    public void theStorysPicturesStandOnThePhotoLastSeenInTheViewer() {
        // This story adds width, height and three pictures, which fill the banner in the story
        // row; the comment answer still lets the list reach three items.
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/story_detail.php", "{\"errno\":0,\"data\":{\"id\":\"71\",\"userid\":\"20002\",\"title\":\"How we met\","
                    + "\"width\":\"100\",\"height\":\"100\",\"pictures\":[{\"thumb\":\"https://albumcdn.api.test/t0.jpg\",\"large\":\"https://albumcdn.api.test/p0.jpg\"},"
                    + "{\"thumb\":\"https://albumcdn.api.test/t1.jpg\",\"large\":\"https://albumcdn.api.test/p1.jpg\"},"
                    + "{\"thumb\":\"https://albumcdn.api.test/t2.jpg\",\"large\":\"https://albumcdn.api.test/p2.jpg\"}]}}");
            server.on("blognew:/story_comment_list.php", "{\"errno\":0,\"data\":[{\"id\":\"9\",\"userid\":\"20003\",\"content\":\"So sweet\"}]}");
            Jobs.routesToThisApp();
            Application app = RuntimeEnvironment.getApplication();
            ConfigSaver.handleUrl("obdario://story_detail?story_id=71", app);
            LoveHistoryDetailActivity detail = Robolectric.buildActivity(LoveHistoryDetailActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();

            assertNotNull("the comments were not asked for", server.await("blognew:/story_comment_list.php"));
            RecyclerView list = detail.findViewById(R.id.recyclerView);
            Jobs.await("the comments listed", () -> list.getAdapter().getItemCount() >= 3);
            Banner[] pictures = new Banner[1];
            Jobs.await("the story's pictures", () -> {
                // The banner is looked up in the list's first child, the story row, and the wait
                // holds until it has all 3 pictures and its pager has a page view to tap.
                pictures[0] = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.banner) : null;
                return pictures[0] != null && pictures[0].count == 3 && pictures[0].viewPager.getChildCount() > 0;
            });
            // The pager's first child is tapped; per the test's doc the viewer opens on the tapped
            // picture.
            pictures[0].viewPager.getChildAt(0).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            assertNotNull("the picture opened nothing", open);
            assertEquals(PhotosActivity.class.getName(), open.getComponent().getClassName());

            // The viewer is paged to index 2, the third picture, and closed with back; the idle
            // runs the posted work that carries its last page to the story.
            PhotosActivity viewer = Robolectric.buildActivity(PhotosActivity.class, open).setup().get();
            ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2);
            viewer.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();

            // the banner's pages: the last picture repeated, the three pictures, the first repeated
            assertEquals(3, pictures[0].viewPager.getCurrentItem());
        }
    }

    /**
     * A comment whose send succeeds (blognew:/story_comment_publish.php) before the story has come
     * is listed on the page, which stays open.
     */
    @Test
    public void aCommentSentBeforeTheStoryCameIsListed() {
        Jobs.signIn("10052", "t52");
        try (LocalBackend server = LocalBackend.start()) {
            // The same pattern, trailing * included, is used below to take the request, so both
            // must change together.
            server.on("blognew:/story_comment_publish.php*", "{\"errno\":0,\"comment_id\":\"12\",\"content\":\"sent\"}");
            Application app = RuntimeEnvironment.getApplication();
            ConfigSaver.handleUrl("obdario://story_detail?story_id=73", app);
            LoveHistoryDetailActivity detail = Robolectric.buildActivity(LoveHistoryDetailActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            // No story_detail answer is set up here, so the comment below is sent while the story
            // has not come.
            assertNotNull("the story was not asked for", server.take("blognew:/story_detail.php"));

            ((TextView) detail.findViewById(R.id.et_input_text)).setText("Lovely");
            // The send takes the text typed into et_input_text just above.
            detail.findViewById(R.id.textSend).performClick();
            assertNotNull("the comment was not sent", server.take("blognew:/story_comment_publish.php*"));
            RecyclerView list = detail.findViewById(R.id.recyclerView);
            TextView[] row = new TextView[1];
            Jobs.await("the comment row", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return (row[0] = commentRow(list)) != null;
            });
            // The row must show the typed "Lovely", not the "sent" content of the publish answer.
            assertEquals("Lovely", row[0].getText().toString());
        }
    }

    /**
     * Scans only the children the list has laid out and returns the first whose row holds a
     * comments_content TextView, or null when none is attached yet; rows off screen are not seen,
     * hence the scroll in the first test.
     */
    private static TextView commentRow(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(R.id.comments_content);
            if (text instanceof TextView) {
                return (TextView) text;
            }
        }
        return null;
    }
}
