package com.obdario.dynamic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.EquipmentSetting;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 48 (jobs.md): Feed / blog lists -- the main screen's "blog" tab (the tab list and the feed's
 * sub-tabs as the login answer stores them) shows the feed fragment, whose first sub-tab asks
 * blognew for its page (the list task's svideo_list.php with the sub-tab's type, as the first
 * commit's DownloadTask sends it for the whole feed) and lists the posts of the answer; the
 * first page is kept and shown when the server does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListFragmentTest {

    @Before
    public void signIn() {
        // Signed in as 10001. dynamiclist_new is emptied so that each test starts without a page
        // kept by an earlier one; the second test depends on this.
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
        // the splash marks the process as started (screens opened before it restart the app)
        EquipmentSetting.getInstance().setValue(1);
        // Tab name "blog" selects the feed. The sub-tab's name "new" is the type the first request
        // must carry.
        PrefsUtils.putString("button_tabs", "[{\"name\":\"blog\",\"title\":\"Feed\"}]");
        PrefsUtils.putString("dynamiclist_type", "[{\"name\":\"new\",\"title\":\"Newest\"}]");
        PrefsUtils.putString("dynamiclist_new", "");
    }

    @After
    public void dropTheMenu() {
        // the main screen's tabs and the feed's sub-tabs are the login's; later tests start without them
        PrefsUtils.putString("button_tabs", "");
        PrefsUtils.putString("dynamiclist_type", "");
    }

    @Test
    public void theFeedTabListsTheNewestPosts() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/svideo_list.php", "{\"errno\":0,\"data\":[{\"id\":\"501\",\"userid\":\"20002\","
                    + "\"nickname\":\"Ann\",\"description\":\"hello feed\"}]}");
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();

            RecordedRequest page = server.take("blognew:/svideo_list.php");
            assertNotNull("the feed asked for no page", page);
            // The first page is asked for with the sub-tab's type and offset 0.
            assertEquals("new", formField(page, "type"));
            assertEquals("0", formField(page, "offset"));
            DynamicListFragment[] list = new DynamicListFragment[1];
            // The fragment may sit in a tab's child manager and shows up only after setup, so it
            // is found again on every poll.
            Jobs.await("the feed's posts", () -> {
                list[0] = find(main);
                return list[0] != null && list[0].blogList.size() == 1;
            });
            assertEquals("501", list[0].blogList.get(0).id);
            // The adapter's count includes the list's header and footer views. With one post, the
            // count minus headers minus footers must be 1.
            assertEquals(1, list[0].getListView().getRefreshableView().getAdapter().getCount()
                    - list[0].getListView().getRefreshableView().getHeaderViewsCount()
                    - list[0].getListView().getRefreshableView().getFooterViewsCount());
        }
    }

    @Test
    public void theLastPageShowsWhenTheServerDoesNotAnswer() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("blognew:/svideo_list.php", "{\"errno\":0,\"data\":[{\"id\":\"501\",\"userid\":\"20002\"}]}");
            // This first visit stores the page the second test later expects to see. Closing the
            // server ends it.
            MainTabActivity first = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            Jobs.await("the first visit's posts", () -> find(first) != null && find(first).blogList.size() == 1);
        }
        // the server is gone (every request fails): the feed shows the page it kept
        try (LocalBackend server = LocalBackend.start()) {
            MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            // The feed still asks for its page; the request is recorded but gets no usable answer.
            assertNotNull(server.take("blognew:/svideo_list.php"));
            // the kept page shows at once: the list is checked once the failed answer is handled
            Jobs.await("the failed answer", () -> "Loading failed".equals(ShadowToast.getTextOfLatestToast()));
            // The one kept post, id 501, is what the feed lists after the failure.
            assertEquals(1, find(again).blogList.size());
            assertEquals("501", find(again).blogList.get(0).id);
        }
    }

    /** A field of the multipart form the list task posts. */
    private static String formField(RecordedRequest request, String name) {
        // Matches the part's name header, skips further header lines up to the blank line and
        // captures the value's first line. For example, name="type", then a Content-Type line,
        // then a blank line, then new, gives "new". The body is cloned so reading it leaves the
        // recorded buffer unread. A missing field gives null.
        Matcher m = Pattern.compile("name=\"" + name + "\"\r?\n(?:[^\r\n]+\r?\n)*\r?\n([^\r\n]*)")
                .matcher(request.getBody().clone().readUtf8());
        return m.find() ? m.group(1) : null;
    }

    /**
     * Searches the top-level fragments and one level of child fragments; deeper nesting is not
     * found.
     */
    private static DynamicListFragment find(MainTabActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof DynamicListFragment) {
                return (DynamicListFragment) tab;
            }
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof DynamicListFragment) {
                    return (DynamicListFragment) page;
                }
            }
        }
        return null;
    }
}
