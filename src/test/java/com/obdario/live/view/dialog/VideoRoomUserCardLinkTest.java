/*
 * Tests that a user-card link followed outside any room screen asks the local backend for that
 * user in the named room and opens the card as its own window. Because that card lives in a window
 * rather than in the host activity's views, shownWindowWith reads the window manager's list of
 * root views and returns the first root that holds the nickname view, and find searches each root.
 * The same lookup, returning null, proves the card has gone after its first option is clicked.
 */
package com.obdario.live.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.Settings2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 37 (jobs.md): a video room's user card by link -- obdario://video_room_userinfo_pop opened
 * outside a room asks groupmessage:/get_user_info.php for the user in the room and shows the card
 * (LiveRoomUserInfoDialog) with the options the server lists; the @ option closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomUserCardLinkTest {

    @Test
    public void theLinkShowsTheUsersCardWithTheServersOptions() {
        // Signs in and sets Settings2 before the backend starts, as the other job tests do in
        // their setUp.
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
        try (LocalBackend server = LocalBackend.start()) {
            // The backend lists two options in car_list; the first, named "@", is the one clicked
            // further down.
            server.on("groupmessage:/get_user_info.php", "{\"errno\":0,\"data\":{\"userid\":\"20003\",\"nickname\":\"Viewer3\",\"car_list\":["
                    + "{\"name\":\"@\",\"option_mark\":\"at\"},{\"name\":\"Follow\",\"option_mark\":\"follow\"}]}}");
            // A plain FragmentActivity is the host, so the link is handled with no room screen
            // open.
            FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ConfigSaver.handleUrl("obdario://video_room_userinfo_pop?roomid=r77&userid=20003", screen);

            RecordedRequest asked = server.take("groupmessage:/get_user_info.php");
            assertNotNull("the user was not asked for", asked);
            assertEquals("20003", LocalBackend.param(asked, "userid"));
            assertEquals("r77", LocalBackend.param(asked, "roomid"));
            View[] card = new View[1];
            // A one-element array lets the lambda keep the window root it found for the lookups
            // that follow.
            Jobs.await("the user's card", () -> (card[0] = shownWindowWith(R.id.tv_nickname)) != null);
            assertEquals("Viewer3", ((TextView) find(card[0], R.id.tv_nickname)).getText().toString());

            RecyclerView options = (RecyclerView) find(card[0], R.id.rv_option);
            // The list is measured at exactly 720 by 300 and laid out by hand so its rows exist as
            // children before they are counted and clicked.
            options.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            options.layout(0, 0, 720, 300);
            assertEquals(2, options.getChildCount());
            options.getChildAt(0).performClick();
            // Runs pending main-thread work so a dismissal posted by the click has happened before
            // the window roots are scanned again.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("the @ option left the card open", shownWindowWith(R.id.tv_nickname));
        }
    }

    /** The root of a window on screen (the popup) that holds the view; null when none does. */
    private static View shownWindowWith(int id) {
        // WindowManagerGlobal's private mViews list holds the root view of each window added
        // through the window manager, popups and dialogs included, so it is read by reflection.
        List<?> roots;
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            roots = (List<?>) views.get(global);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure is rethrown unchecked, so the test fails instead of going on
            // without the window list.
            throw new IllegalStateException(e);
        }
        // Roots are tried in list order and the root itself is returned, not the matching view.
        for (Object root : roots) {
            if (find((View) root, id) != null) {
                return (View) root;
            }
        }
        return null;
    }

    /** The view with the id under the root (the popup's content is its own id namespace). */
    private static View find(View view, int id) {
        // Depth-first search that checks the view itself before its children and returns the first
        // match; a view that is not a ViewGroup ends its branch.
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
