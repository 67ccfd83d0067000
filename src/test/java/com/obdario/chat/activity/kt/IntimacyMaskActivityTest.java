/*
 * Robolectric tests of the intimacy marks screen and its photo viewer. The first test goes from
 * link to screen. A URL-encoded link is passed to MainTabActivity as the common_key_tag extra. The
 * test takes the intent that screen starts, checks its target, and opens it itself, since
 * Robolectric only records started activities. The backend answers with one unlocked mark (status
 * 1) and one locked mark (status 0). The two viewer tests build the viewer intent by hand with a
 * single mark at index 0 and no backend.
 */
package com.obdario.chat.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.chat.OpenScreens;
import com.obdario.chat.data.IntimacyMaskData;
import com.obdario.chat.data.IntimacyMaskResult;
import com.obdario.view.activity.MainTabActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 25 (jobs.md): Intimacy system -- the link obdario://intimate_mark, handed to the main screen as
 * its link tag, opens the pair's intimacy marks, which asks user:/intimacy_mark_list.php and shows the
 * unlocked count and one card per mark, a locked mark with its lock; a mark's photo opens in the
 * photo viewer with the mark's title.
 */
@RunWith(RobolectricTestRunner.class)
public class IntimacyMaskActivityTest {

    @Rule
    public final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theMarkLinkShowsThePairsMarks() {
        try (LocalBackend server = LocalBackend.start()) {
            // total is 5 but the list holds only two marks. The assertions below expect tvRealNum
            // to show unlock_num and one card per list entry, so card3 stays hidden.
            server.on("user:/intimacy_mark_list.php", "{\"errno\":0,\"data\":{\"total\":\"5\",\"unlock_num\":\"1\","
                    + "\"list\":[{\"intimacy_mark_id\":\"m1\",\"title\":\"First date\",\"status\":1},"
                    + "{\"intimacy_mark_id\":\"m2\",\"title\":\"Sea trip\",\"status\":0}]}}");
            Intent link = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class);
            link.putExtra("common_key_tag", "obdario%3A%2F%2Fintimate_mark%3Ffriend_id%3D20025%26scene%3Dchat");
            MainTabActivity main = screens.open(MainTabActivity.class, link);

            // This pops the recorded intent, so a second call would not return it again.
            Intent marks = shadowOf(main).getNextStartedActivity();
            assertNotNull("the link opened nothing", marks);
            assertEquals(IntimacyMaskActivity.class.getName(), marks.getComponent().getClassName());

            IntimacyMaskActivity screen = screens.open(IntimacyMaskActivity.class, marks);
            // The friend_id read from the link must reach the marks request unchanged.
            RecordedRequest request = server.take("user:/intimacy_mark_list.php");
            assertNotNull("the marks were not asked for", request);
            assertEquals("20025", LocalBackend.param(request, "friend_id"));
            TextView first = screen.findViewById(R.id.tvMask1);
            // The response is handled asynchronously, so the first card's title is awaited before
            // the other views are read.
            Jobs.await("the marks shown", () -> "First date".contentEquals(first.getText()));
            assertEquals("1", ((TextView) screen.findViewById(R.id.tvRealNum)).getText().toString());
            assertEquals("Sea trip", ((TextView) screen.findViewById(R.id.tvMask2)).getText().toString());
            // The unlocked mark (status 1) hides its lock, and the locked one (status 0) shows it.
            assertEquals(View.GONE, screen.findViewById(R.id.ivLock1).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ivLock2).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.card3).getVisibility());
        }
    }

    @Test
    public void aMarkPhotoOpensInTheViewerWithItsTitle() {
        // The single mark sits at index 0 to match extra_start_index 0, so its title is the one
        // the viewer shows.
        IntimacyMaskResult marks = new IntimacyMaskResult();
        marks.list = new ArrayList<>();
        IntimacyMaskData mark = new IntimacyMaskData();
        mark.status = 1;
        mark.title = "First date";
        marks.list.add(mark);
        // the extras PhotoPreview.openPhotoPreview gives when a mark's photo is tapped
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IntimacyPhotoActivity.class)
                .putExtra("extra_image_data", marks).putExtra("extra_image_url", "")
                .putExtra("extra_start_index", 0).putExtra("extra_transition_name", "photo_preview_shared");
        // With an empty image URL, only the mark's title is checked.
        IntimacyPhotoActivity viewer = screens.open(IntimacyPhotoActivity.class, open);
        assertEquals("First date", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** A mark's photo that cannot be loaded (no server to load it from) still shows the viewer's pages. */
    @Test
    public void aPhotoThatFailsToLoadStillShowsTheViewer() {
        IntimacyMaskResult marks = new IntimacyMaskResult();
        marks.list = new ArrayList<>();
        IntimacyMaskData mark = new IntimacyMaskData();
        mark.status = 1;
        mark.title = "Sea trip";
        marks.list.add(mark);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IntimacyPhotoActivity.class)
                .putExtra("extra_image_data", marks).putExtra("extra_image_url", "https://album.api.test/mark/m2.jpg")
                .putExtra("extra_start_index", 0).putExtra("extra_transition_name", "photo_preview_shared");
        IntimacyPhotoActivity viewer = screens.open(IntimacyPhotoActivity.class, open);
        View pages = viewer.findViewById(R.id.pager);
        // Each poll advances the main looper by 100 ms, so work the viewer has posted with a delay
        // gets to run. The pager must still turn visible after the load fails.
        Jobs.await("the viewer's pages shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pages.getVisibility() == View.VISIBLE;
        });
    }
}
