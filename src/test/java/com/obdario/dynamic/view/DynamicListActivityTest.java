/*
 * Exercises the blog list and comment screens against canned blognew answers. Links handled by
 * ConfigSaver from a plain host activity start DynamicListActivity, and the built screen is
 * checked for the request it sends and the posts it holds. Other tests open Dynamic_CommentsList
 * or MyBlogActivity directly with intent extras. Comment rows are found by their text through the
 * recursive withText and findText helpers. The long-press menu's RecyclerView is measured and laid
 * out by hand so its entries can be clicked. awaitText repeats the text search through Jobs.await,
 * since rows only exist after the answer is handled.
 */
package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.ConfigSaver;
import com.misadex.ListDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 48 (jobs.md): Feed / blog lists -- the link obdario://blog?userid=..&nickname=.. opens that
 * user's blog list (DynamicListActivity), which asks blognew blog_list.php for the user's posts
 * and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    /**
     * Each test runs as user 10001 with token t1; the tests that depend on the post's owner also
     * set ApplicationBase.userInfo themselves.
     */
    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
    }

    @Test
    public void theBlogLinkListsTheUsersPosts() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_list.php", "{\"errno\":0,\"data\":[{\"id\":\"501\",\"userid\":\"20002\","
                    + "\"nickname\":\"Ann\",\"description\":\"Sunset at the harbour\",\"comments\":\"0\",\"praises\":\"2\"}]}");

            // A bare Activity hosts the link, so the intent it starts can be read from its shadow.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://blog?userid=20002&nickname=Ann", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(DynamicListActivity.class.getName(), opened.getComponent().getClassName());
            // The blog link must put 1 under indexFrom; the friend_blog link below must put 3.
            assertEquals(1, opened.getIntExtra("indexFrom", 0));

            DynamicListActivity screen = Robolectric.buildActivity(DynamicListActivity.class, opened).setup().get();
            RecordedRequest request = server.take("blognew:/blog_list.php");
            assertNotNull("no blog list request", request);
            // The userid query of the link must reach the request as its userid parameter.
            assertEquals("20002", LocalBackend.param(request, "userid"));
            Jobs.await("the user's post", () -> screen.blogs.size() == 1);
            assertEquals("501", screen.blogs.get(0).id);
            // Advancing the main looper by 500 ms runs posted tasks due in that time, before the
            // decor view is searched for the post's text.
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
            // An empty data list is enough, since only the request is checked.
            server.on("blognew:/svideo_list.php", "{\"errno\":0,\"data\":[]}");

            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://friend_blog", host);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(3, opened.getIntExtra("indexFrom", 0));

            // Only the feed request matters here, so the built activity is not kept.
            Robolectric.buildActivity(DynamicListActivity.class, opened).setup();
            assertNotNull("no feed request", server.take("blognew:/svideo_list.php"));
        }
    }

    /**
     * On the user's own blog list, a comment deleted in its comments list (Dynamic_CommentsList,
     * comment_delete.php) leaves the post in the list behind it (the list hears the comment event,
     * event_tag 3 with blog_info, under the comments list's DYNAMIC_DETAILS_ACTION).
     */
    @Test
    public void aCommentDeletedInTheCommentsListLeavesTheOwnPost() {
        // The signed-in id, the link's userid and the post's userid are all 10001, so this is the
        // user's own list.
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        // The same comment JSON feeds the post's comment_list and the comment_list.php answer, so
        // both carry id 9, which the delete request must send.
        String comment = "{\"id\":\"9\",\"blog_id\":\"501\",\"userid\":\"20002\",\"nickname\":\"Ann\",\"content\":\"Nice\"}";
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_list.php", "{\"errno\":0,\"data\":[{\"id\":\"501\",\"userid\":\"10001\","
                    + "\"description\":\"Sunset at the harbour\",\"comments\":\"1\",\"praises\":\"0\",\"comment_list\":[" + comment + "]}]}");
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"count\":\"1\",\"data\":[" + comment + "]}");
            server.on("blognew:/comment_delete.php", "{\"errno\":0}");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigSaver.handleUrl("obdario://blog?userid=10001&nickname=Me", host);
            DynamicListActivity screen = Robolectric.buildActivity(DynamicListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // The post must be listed with its one comment before the more-comments view is
            // clicked.
            Jobs.await("the own post with its comment", () -> screen.blogs.size() == 1 && screen.blogs.get(0).getComment_list().size() == 1);

            screen.moreCommentLayout.performClick();
            Intent open = shadowOf(screen).getNextStartedActivity();
            assertEquals(Dynamic_CommentsList.class.getName(), open.getComponent().getClassName());
            // visible() attaches the window, so the rows can take clicks and long clicks.
            Dynamic_CommentsList comments = Robolectric.buildActivity(Dynamic_CommentsList.class, open).setup().visible().get();
            assertNotNull("no comments request", server.take("blognew:/comment_list.php"));
            View row = awaitText(comments.getWindow().getDecorView(), "Nice");
            // The long press must open a ListDialog, taken as the latest dialog.
            row.performLongClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu instanceof ListDialog);
            androidx.recyclerview.widget.RecyclerView items = ((ListDialog) menu).recyclerView;
            // AT_MOST 2000 lets the menu list take its content height, and the layout then uses
            // that measured height so every entry gets a view holder.
            items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            items.layout(0, 0, 1080, items.getMeasuredHeight());
            // The entry at position 2 is checked by its text before it is clicked.
            View delete = items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rel_root);
            assertTrue("the third entry is not delete", findText(delete, "删除"));
            delete.performClick();
            // The delete request must carry comment_id 9.
            RecordedRequest deleted = server.await("blognew:/comment_delete.php");
            assertEquals("9", LocalBackend.param(deleted, "comment_id"));
            // The comment must leave the post's comment_list on the list screen, which stays open
            // behind the comments list.
            Jobs.await("the comment gone from the own post", () -> screen.blogs.get(0).getComment_list().isEmpty());
        }
    }

    /** On My blog (MyBlogActivity) a post's avatar opens its author's profile. */
    @Test
    public void myBlogsAvatarOpensTheAuthorsProfile() {
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_list.php", "{\"errno\":0,\"data\":[{\"id\":\"501\",\"userid\":\"10001\","
                    + "\"nickname\":\"Me\",\"description\":\"Sunset at the harbour\",\"comments\":\"0\",\"praises\":\"0\"}]}");
            // MyBlogActivity is opened directly with only a userid extra.
            Intent open = new Intent(ApplicationBase.instance, MyBlogActivity.class).putExtra("userid", "10001");
            MyBlogActivity screen = Robolectric.buildActivity(MyBlogActivity.class, open).setup().visible().get();
            View[] avatar = new View[1];
            // Each check advances the looper by 100 ms, and the avatar is taken only once it
            // carries a tag under its own id.
            Jobs.await("the post's avatar", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (avatar[0] = screen.findViewById(R.id.iv_icon_image)) != null && avatar[0].getTag(R.id.iv_icon_image) != null;
            });
            avatar[0].performClick();

            // The profile is read from the screen's shadow and must name userid 10001, the post's
            // author.
            Intent profile = shadowOf(screen).getNextStartedActivity();
            assertNotNull("no profile opened", profile);
            assertEquals(com.obdario.nearby.view.UserInfoDetailActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("10001", profile.getStringExtra("userid"));
        }
    }

    /** The reply of a comment's long-press menu in a post's comments list goes to that comment's author. */
    @Test
    public void aReplyFromTheCommentMenuGoesToItsAuthor() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"count\":\"1\",\"data\":["
                    + "{\"id\":\"9\",\"blog_id\":\"501\",\"userid\":\"20002\",\"nickname\":\"Ann\",\"content\":\"Nice\"}]}");
            server.on("blognew:/comment_publish.php", "{\"errno\":0,\"comment_id\":\"10\"}");
            // The comments list is opened directly with dy_id, dy_uid and dy_comments extras,
            // without any blog list behind it.
            Intent open = new Intent(ApplicationBase.instance, Dynamic_CommentsList.class)
                    .putExtra("dy_id", "501").putExtra("dy_uid", "10001").putExtra("dy_comments", "1");
            Dynamic_CommentsList comments = Robolectric.buildActivity(Dynamic_CommentsList.class, open).setup().visible().get();
            awaitText(comments.getWindow().getDecorView(), "Nice").performLongClick();
            androidx.recyclerview.widget.RecyclerView items = ((ListDialog) ShadowDialog.getLatestDialog()).recyclerView;
            items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            items.layout(0, 0, 1080, items.getMeasuredHeight());
            // The entry at position 0 is checked for its reply text before it is clicked.
            View reply = items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rel_root);
            assertTrue("the first entry is not reply", findText(reply, "回复"));
            reply.performClick();

            ((android.widget.EditText) comments.findViewById(R.id.et_input_text)).setText("thanks");
            // The send must carry replyto_userid 20002, the author of comment 9, not the post
            // owner 10001 given as dy_uid.
            comments.findViewById(R.id.sendbutton).performClick();
            RecordedRequest sent = server.take("blognew:/comment_publish.php");
            assertNotNull("the reply was not sent", sent);
            assertEquals("20002", LocalBackend.param(sent, "replyto_userid"));
        }
    }

    /** In a post's comments list only a reply carries the "回复@name:" prefix. */
    @Test
    public void onlyARepliedCommentShowsTheReplyPrefix() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"count\":\"2\",\"data\":["
                    + "{\"id\":\"9\",\"blog_id\":\"501\",\"userid\":\"20002\",\"nickname\":\"Ann\",\"content\":\"Nice\"},"
                    + "{\"id\":\"10\",\"blog_id\":\"501\",\"userid\":\"20003\",\"nickname\":\"Bo\",\"content\":\"Agreed\","
                    + "\"replyto_userid\":\"20002\",\"replyto_nickname\":\"Ann\"}]}");
            // Only the second comment has replyto fields, so only it should get the prefix.
            Intent open = new Intent(ApplicationBase.instance, Dynamic_CommentsList.class)
                    .putExtra("dy_id", "501").putExtra("dy_uid", "20002").putExtra("dy_comments", "2");
            Dynamic_CommentsList comments = Robolectric.buildActivity(Dynamic_CommentsList.class, open).setup().visible().get();
            View root = comments.getWindow().getDecorView();
            assertEquals("Nice", ((TextView) awaitText(root, "Nice")).getText().toString());
            // The prefix is built from replyto_nickname: Ann with content Agreed gives the shown
            // text, while Nice stays bare.
            assertEquals("回复@Ann:Agreed", ((TextView) awaitText(root, "Agreed")).getText().toString());
        }
    }

    /**
     * The holder array keeps the view the lambda finds, so the same search result is returned once
     * the wait ends.
     */
    static View awaitText(View root, String text) {
        View[] found = new View[1];
        Jobs.await(text, () -> (found[0] = withText(root, text)) != null);
        return found[0];
    }

    /**
     * Depth-first, children in order: returns the first TextView whose text contains the string as
     * a substring, or null; the result is always a TextView.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = withText(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Runs the same search as withText but gives only whether a match exists.
     */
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
