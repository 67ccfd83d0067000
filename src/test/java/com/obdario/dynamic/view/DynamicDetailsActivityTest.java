/*
 * Robolectric tests for the post detail screen, run against a LocalBackend that answers named
 * endpoints with canned JSON and records each request it receives. Each test opens
 * Dynamic_Details_Activity with the "entity" (a BlogEntity) and "position" extras, then reads the
 * requests back with server.take and checks the activity's fields. Answers arrive asynchronously,
 * so the tests poll with Jobs.await. Rows inside the pinned list exist only after the list lays
 * them out, so the tests scroll to its end, idle the main looper and search the view tree with
 * find. Before each test, user 10001 is signed in.
 */
package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.AccostDao;
import com.misadex.ClickUtils;
import com.misadex.EquipmentSetting;
import com.misadex.UserSession;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 49 (jobs.md): Post detail & comments -- a feed row opens the post's detail screen (the
 * intent DynamicListFragment builds: the post and its row), which loads the post from
 * blognew:/blog_detail.php and its comments from comment_list.php; a comment typed and sent goes
 * to comment_publish.php for that post; a reply to a comment goes to the comment's author.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {

    @Before
    public void signIn() {
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setNickname("Me");
        // ApplicationBase.userInfo is static, so every activity built in the test sees this user,
        // id 10001 and nickname "Me", as the current one.
        ApplicationBase.userInfo = me;
        EquipmentSetting.getInstance().setValue(1);
    }

    @Test
    public void aFeedRowOpensThePostWithItsCommentsAndSendsAComment() {
        try (LocalBackend server = LocalBackend.start()) {
            // The canned answers cover the three endpoints this test touches. Bob's comment (id 9,
            // user 20003) is the single entry the list should show.
            server.on("blognew:/blog_detail.php", "{\"errno\":0,\"data\":{\"id\":\"501\",\"userid\":\"20002\","
                    + "\"nickname\":\"Ann\",\"description\":\"hello feed\",\"comments\":\"1\"}}");
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"total\":\"1\",\"data\":[{\"id\":\"9\","
                    + "\"userid\":\"20003\",\"nickname\":\"Bob\",\"content\":\"nice\"}]}");
            server.on("blognew:/comment_publish.php", "{\"errno\":0,\"content\":\"ok\",\"data\":{\"id\":\"10\"}}");
            BlogEntity blog = new BlogEntity();
            blog.id = "501";
            blog.userid = "20002";
            blog.nickname = "Ann";
            blog.description = "hello feed";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_Details_Activity.class);
            open.putExtra("entity", blog);
            open.putExtra("position", 0);
            // setup() runs create, start and resume, which is what triggers the detail and comment
            // requests taken below.
            Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();

            // A null from take means the endpoint was never called, which is what the
            // assertNotNull with a message checks.
            RecordedRequest post = server.take("blognew:/blog_detail.php");
            assertNotNull("the post was not loaded", post);
            assertEquals("501", LocalBackend.param(post, "blog_id"));
            RecordedRequest comments = server.take("blognew:/comment_list.php");
            assertNotNull("the comments were not loaded", comments);
            assertEquals("501", LocalBackend.param(comments, "blog_id"));
            // Comments are applied asynchronously. commentList can still be null before the answer
            // lands, which is why the predicate checks for null before size.
            Jobs.await("Bob's comment listed", () -> detail.commentList != null && detail.commentList.size() == 1);
            assertEquals("nice", detail.commentList.getFirst().content);

            ((EditText) detail.findViewById(R.id.et_input_text)).setText("great post");
            detail.findViewById(R.id.textSend).performClick();
            RecordedRequest sent = server.take("blognew:/comment_publish.php");
            assertNotNull("the comment was not sent", sent);
            assertEquals("501", LocalBackend.param(sent, "blog_id"));
            assertEquals("great post", LocalBackend.param(sent, "content"));
            // Only after the publish answer does the list grow from 1 to 2, with the sent comment
            // placed at index 0, ahead of Bob's.
            Jobs.await("the sent comment on top of the list", () -> detail.commentList.size() == 2);
            assertEquals("great post", detail.commentList.getFirst().content);
        }
    }

    @Test
    public void aReplyToACommentGoesToItsAuthor() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_detail.php", "{\"errno\":0,\"data\":{\"id\":\"501\",\"userid\":\"20002\",\"nickname\":\"Ann\"}}");
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"total\":\"1\",\"data\":[{\"id\":\"9\",\"blog_id\":\"501\","
                    + "\"userid\":\"20003\",\"nickname\":\"Bob\",\"content\":\"nice\"}]}");
            server.on("blognew:/comment_publish.php", "{\"errno\":0,\"data\":{\"id\":\"10\"}}");
            BlogEntity blog = new BlogEntity();
            blog.id = "501";
            blog.userid = "20002";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_Details_Activity.class);
            open.putExtra("entity", blog);
            open.putExtra("position", 0);
            Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();

            // A one-element array lets the await lambda hand the found row back out, because a
            // lambda can only capture effectively final locals.
            View[] row = new View[1];
            Jobs.await("Bob's comment", () -> {
                // the user scrolls down to the comments; the list lays out its rows on the next frames
                ListView list = detail.findViewById(R.id.pinnedListView);
                // Selecting the last position scrolls to the end of the list. Idling the main
                // looper for 100 ms on each poll lets the list lay out the rows that come into
                // view.
                list.setSelection(list.getCount() - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The first view_reply_root found is Bob's comment row. Clicking it sets that
                // comment as the reply target for the next send.
                return (row[0] = find(list, R.id.view_reply_root)) != null;
            });
            row[0].performClick();
            ((EditText) detail.findViewById(R.id.et_input_text)).setText("thanks");
            detail.findViewById(R.id.textSend).performClick();

            RecordedRequest sent = server.take("blognew:/comment_publish.php");
            assertNotNull("the reply was not sent", sent);
            // 20003 is Bob's userid from the comment_list answer and not the post author 20002.
            // This shows the reply is addressed to the comment's author.
            assertEquals("20003", LocalBackend.param(sent, "replyto_userid"));
            assertEquals("thanks", LocalBackend.param(sent, "content"));
        }
    }

    /** After a reply is sent, the next comment typed goes to the post itself, not to the comment. */
    @Test
    public void aCommentAfterAReplyGoesToThePost() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_detail.php", "{\"errno\":0,\"data\":{\"id\":\"501\",\"userid\":\"20002\",\"nickname\":\"Ann\"}}");
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"total\":\"1\",\"data\":[{\"id\":\"9\",\"blog_id\":\"501\","
                    + "\"userid\":\"20003\",\"nickname\":\"Bob\",\"content\":\"nice\"}]}");
            server.on("blognew:/comment_publish.php", "{\"errno\":0,\"data\":{\"id\":\"10\"}}");
            BlogEntity blog = new BlogEntity();
            blog.id = "501";
            blog.userid = "20002";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_Details_Activity.class);
            open.putExtra("entity", blog);
            open.putExtra("position", 0);
            Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();

            View[] row = new View[1];
            Jobs.await("Bob's comment", () -> {
                ListView list = detail.findViewById(R.id.pinnedListView);
                list.setSelection(list.getCount() - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (row[0] = find(list, R.id.view_reply_root)) != null;
            });
            row[0].performClick();
            ((EditText) detail.findViewById(R.id.et_input_text)).setText("thanks");
            detail.findViewById(R.id.textSend).performClick();
            // "9" is Bob's comment id from the list answer, so c_id ties the reply to that
            // comment.
            assertEquals("9", LocalBackend.param(server.take("blognew:/comment_publish.php"), "c_id"));
            // The reply is expected nested in the first comment's replyto_list rather than added
            // as a new top-level comment.
            Jobs.await("the reply under Bob's comment", () -> detail.commentList.getFirst().getReplyto_list() != null
                    && detail.commentList.getFirst().getReplyto_list().size() == 1);

            ((EditText) detail.findViewById(R.id.et_input_text)).setText("great post");
            detail.findViewById(R.id.textSend).performClick();
            RecordedRequest sent = server.take("blognew:/comment_publish.php");
            assertNotNull("the comment was not sent", sent);
            assertEquals("great post", LocalBackend.param(sent, "content"));
            // A missing c_id shows that sending the reply cleared the reply target, so this text
            // goes to the post itself.
            assertNull("the comment went to Bob's comment", LocalBackend.param(sent, "c_id"));
        }
    }

    /**
     * Following the post's author from the profile the post's avatar opens (the follow of the
     * profile's menu, friend:/addfollow.php) reaches the post still open below it (EVENT_CODE_0016
     * on the app's bus): the post's follow button goes.
     */
    @Test
    public void followingTheAuthorFromTheirProfileHidesThePostsFollowButton() {
        try (LocalBackend server = LocalBackend.start()) {
            // the detail is read from the answer's top level (applyBlogDetail)
            server.on("blognew:/blog_detail.php", "{\"errno\":0,\"id\":\"501\",\"userid\":\"20002\",\"nickname\":\"Ann\",\"description\":\"hello feed\",\"isfollowed\":\"0\"}");
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"total\":\"0\",\"data\":[]}");
            // The profile screen loads the author from user:/userinfo_base.php. Its nickname "Ann"
            // is what the profile await waits for.
            server.on("user:/userinfo_base.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Ann\",\"gender\":\"2\",\"avatar\":\"\",\"isfollowed\":\"0\"}");
            server.on("friend:/addfollow.php", "{\"errno\":0,\"isfollowed\":\"1\"}");
            BlogEntity blog = new BlogEntity();
            blog.id = "501";
            blog.userid = "20002";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_Details_Activity.class);
            open.putExtra("entity", blog);
            open.putExtra("position", 0);
            Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();
            assertNotNull(server.take("blognew:/blog_detail.php"));
            Jobs.await("the post's follow button", () -> detail.countView.getVisibility() == View.VISIBLE);

            detail.avatarIcon.performClick();
            // The avatar click starts the profile activity from the detail screen. Building that
            // intent into a real activity leaves the detail open underneath to receive the follow
            // event.
            Intent profileLink = shadowOf(detail).getNextStartedActivity();
            assertEquals(UserInfoDetailActivity.class.getName(), profileLink.getComponent().getClassName());
            UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class, profileLink).setup().get();
            Jobs.await("the author's profile", () -> "Ann".equals(profile.userInfo.getNickname()));
            // the profile's follow is in its top-right menu (a taken tap within 500 ms is dropped)
            ClickUtils.lastClickTime = 0;
            profile.detailFragment.titleView.rightIcon.performClick();
            // The menu's RecyclerView sits in a dialog that is never drawn. Measuring and laying
            // it out by hand at 1080 by 1920 makes it create its item views.
            RecyclerView operations = ShadowDialog.getLatestDialog().findViewById(R.id.operation_rv);
            operations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            operations.layout(0, 0, 1080, 1920);
            View follow = null;
            for (int i = 0; i < operations.getChildCount(); i++) {
                View item = operations.getChildAt(i);
                // The follow entry is matched by its title text instead of its position, so it is
                // found wherever it sits in the menu.
                if ("关注".contentEquals(((TextView) item.findViewById(R.id.item_title_iv)).getText())) {
                    follow = item;
                }
            }
            assertNotNull("the profile's menu offers no follow", follow);
            // The tap on the menu icon just stamped lastClickTime, so it is reset again so that
            // this second tap is not dropped.
            ClickUtils.lastClickTime = 0;
            follow.performClick();

            RecordedRequest sent = server.take("friend:/addfollow.php");
            assertNotNull("the follow was not sent", sent);
            assertEquals("20002", LocalBackend.param(sent, "userid"));
            // countView going to GONE is the detail's reaction to the follow event sent from the
            // profile. It is polled because the event arrives asynchronously.
            Jobs.await("the post's follow button gone", () -> detail.countView.getVisibility() == View.GONE);
        }
    }

    /**
     * The praise tab of the post's list (the header's second tab) loads the post's praises from
     * praises_list.php (from offset 0) and lists them under that tab; a comment sent from there
     * takes the list back to the comment tab.
     */
    @Test
    public void thePraiseTabListsThePostsPraises() throws Exception {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_detail.php", "{\"errno\":0,\"data\":{\"id\":\"501\",\"userid\":\"20002\",\"nickname\":\"Ann\"}}");
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"total\":\"1\",\"data\":[{\"id\":\"9\",\"blog_id\":\"501\","
                    + "\"userid\":\"20003\",\"nickname\":\"Bob\",\"content\":\"nice\"}]}");
            server.on("blognew:/comment_publish.php", "{\"errno\":0,\"comment_id\":\"10\"}");
            BlogEntity blog = new BlogEntity();
            blog.id = "501";
            blog.userid = "20002";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_Details_Activity.class);
            open.putExtra("entity", blog);
            open.putExtra("position", 0);
            Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();
            // The praise answer is registered only once the comments are listed, before the tab is
            // touched.
            Jobs.await("Bob's comment listed", () -> detail.commentList.size() == 1);
            server.on("blognew:/praises_list.php", "{\"errno\":0,\"count\":\"1\",\"data\":[{\"id\":\"7\",\"userid\":\"20004\",\"nickname\":\"Cat\"}]}");

            View[] tab = new View[1];
            Jobs.await("the list's tabs", () -> {
                // the user scrolls down to the list below the post
                ListView list = detail.findViewById(R.id.pinnedListView);
                list.setSelection(list.getCount() - 1);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (tab[0] = find(list, R.id.dynamic_detail_tab2)) != null;
            });
            // The tab is driven by a single ACTION_UP event at (0,0) rather than by performClick.
            tab[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

            RecordedRequest asked = server.take("blognew:/praises_list.php");
            assertNotNull("the praises were not asked for", asked);
            assertEquals("501", LocalBackend.param(asked, "blog_id"));
            assertEquals("0", LocalBackend.param(asked, "offset"));
            Jobs.await("Cat's praise listed", () -> detail.praiseList.size() == 1);
            assertEquals("Cat", detail.praiseList.getFirst().nickname);
            // Tab index 1 is the praise tab and 0 is the comment tab, as the check after sending
            // below relies on.
            assertEquals("the praise tab is not the shown one", 1, detail.commentAdapter2.getSelectedTab());

            // a comment sent from the praise tab takes the list back to the comments, the new one on top
            ((EditText) detail.findViewById(R.id.et_input_text)).setText("great post");
            detail.findViewById(R.id.textSend).performClick();
            assertNotNull("the comment was not sent", server.take("blognew:/comment_publish.php"));
            Jobs.await("the comments shown again", () -> detail.commentAdapter2.getSelectedTab() == 0);
            // getChild(0, 0) is the first child of group 0, which is the top of the comment list
            // once the comment tab is back.
            assertEquals("great post", detail.commentAdapter2.getChild(0, 0).content);
        }
    }

    /** The post screen's presenter removes the local greeting records it is asked to delete. */
    @Test
    public void deletingTheGreetingRecordsRemovesThem() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/blog_detail.php", "{\"errno\":0,\"data\":{\"id\":\"501\",\"userid\":\"20002\",\"nickname\":\"Ann\"}}");
            server.on("blognew:/comment_list.php", "{\"errno\":0,\"total\":\"0\",\"data\":[]}");
            BlogEntity blog = new BlogEntity();
            blog.id = "501";
            blog.userid = "20002";
            Intent open = new Intent(RuntimeEnvironment.getApplication(), Dynamic_Details_Activity.class);
            open.putExtra("entity", blog);
            open.putExtra("position", 0);
            Dynamic_Details_Activity detail = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();
            // This writes a greeting record keyed by post "501" and user 20002 into the signed-in
            // user's database, so the presenter has a record to find.
            new AccostDao(UserSession.getInstance().getUsersDbName()).recordCall(System.currentTimeMillis(), "501", "20002");
            assertNotNull(detail.presenter.queryAccost("501"));

            // Everything getAllAccosts returns is deleted. Afterwards both the lookup by "501" and
            // the full listing must come back empty.
            detail.presenter.deleteAccosts(detail.presenter.getAllAccosts());
            assertNull("the greeting record is still stored", detail.presenter.queryAccost("501"));
            assertEquals(0, detail.presenter.getAllAccosts().size());
        }
    }

    /** The first view with this id inside a list's rows. */
    private static View find(View list, int id) {
        // A leaf view has no children to search, which also ends the recursion.
        if (!(list instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
            View inner = find(child, id);
            if (inner != null) {
                return inner;
            }
        }
        // Returns null when no descendant has the id, for example while the rows are not yet laid
        // out. Callers then keep polling.
        return null;
    }
}
