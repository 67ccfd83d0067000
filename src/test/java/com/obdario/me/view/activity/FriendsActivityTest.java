/*
 * Robolectric tests for FriendsActivity, whose "name" extra picks the tab (focus, fans, intimacy
 * or friend) and whose MODE_FORWARD extra opens the recent chats page. Each test registers
 * LocalBackend routes before building the activity, because the tab's first request goes out
 * during setup(), and then polls fragment state with Jobs.await. The private helpers find the
 * tab's fragment among the activity's fragments and their children. fragment and intimacyList look
 * one level deep, while find recurses. Per-user stores (ConfigCache, ConversationInfo,
 * UserInfoDao) and ApplicationBase.userInfo carry data between the screens and the assertions.
 */
package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.misadex.CommonUtils;
import com.misadex.ConversationInfo;
import com.misadex.ConfigCache;
import com.misadex.EquipmentSetting;
import com.misadex.UserInfoDao;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.fragment.FriendListFragment;
import com.obdario.me.view.fragment.RecentContactsFragment;
import com.obdario.me.view.fragment.IntimacyListFragment;
import com.obdario.view.activity.SetCommonValueActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 14 (jobs.md): Friends, follows, fans -- the Me tab's "focus" count (MeTopBinder) opens
 * FriendsActivity on the focus tab, whose FocusFansListFragment asks friend:/followlist.php for
 * the first page and lists the followed users; the count becomes the user's following number.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {

    @Before
    public void signIn() {
        // the splash marks the app as started; without it the base screens restart the app
        EquipmentSetting.getInstance().setValue(1);
        // The user object is set as ApplicationBase.userInfo so the follow count from the focus
        // list has a user to be written to, which theFocusTabListsTheFollowedUsers reads back.
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void theFocusTabListsTheFollowedUsers() {
        try (LocalBackend server = LocalBackend.start()) {
            // The one-entry page with count 1 is what the following count below is expected to
            // become.
            server.on("friend:/followlist.php", "{\"errno\":0,\"count\":1,\"data\":[{\"userid\":\"20002\","
                    + "\"nickname\":\"Followed Fay\",\"avatar\":\"\",\"isfollowed\":\"1\"}]}");

            // as MeTopBinder.gotoFriendsActivity("focus") opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            // "focus" selects the follow tab, the same extra MeTopBinder passes.
            intent.putExtra("name", "focus");
            FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();

            RecordedRequest page = server.take("friend:/followlist.php");
            assertNotNull("the follow list was not requested", page);
            // The first page is requested from offset 0.
            assertEquals("0", LocalBackend.param(page, "offset"));

            // (the cached follow list shows first; the server's page then replaces it)
            Jobs.await("the followed user listed", () -> {
                FocusFansListFragment focus = focusList(activity);
                return focus != null && focus.userList.size() == 1
                        && "Followed Fay".equals(focus.userList.get(0).getNickname());
            });
            assertEquals("Followed Fay", focusList(activity).userList.get(0).getNickname());
            // The answer's count of 1 ends up as the signed-in user's following value, a string.
            assertEquals("1", ApplicationBase.getUserInfo().getFollowing());
        }
    }

    /**
     * Following back a fan from the fans tab (the row's follow button: addfollow.php) turns the row
     * mutual and keeps it: the list re-reads the new state from the local store on EVENT_CODE_0076.
     */
    @Test
    public void followingBackAFanKeepsTheRowAsMutual() {
        try (LocalBackend server = LocalBackend.start()) {
            // The fan starts with an isfollowed value other than "1", so the wait below can only
            // pass once the follow-back changed it.
            server.on("friend:/funslist.php", "{\"errno\":0,\"count\":1,\"time\":1,\"data\":[{\"userid\":\"20003\","
                    + "\"nickname\":\"Fan Flo\",\"avatar\":\"\",\"isfollowed\":\"3\"}]}");
            server.on("friend:/addfollow.php", "{\"errno\":0,\"content\":\"ok\",\"isfollowed\":\"1\"}");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            intent.putExtra("name", "fans");
            FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
            Jobs.await("the fan listed", () -> {
                FocusFansListFragment fans = list(activity, "fans");
                return fans != null && fans.userList.size() == 1
                        && "20003".equals(fans.userList.get(0).getUserid());
            });
            // The fragment is captured once, so the later waits watch this same instance's
            // userList.
            FocusFansListFragment fans = list(activity, "fans");
            // from now on the server lists the fan as mutual (a reload of the list asks again)
            server.on("friend:/funslist.php", "{\"errno\":0,\"count\":1,\"time\":1,\"data\":[{\"userid\":\"20003\","
                    + "\"nickname\":\"Fan Flo\",\"avatar\":\"\",\"isfollowed\":\"1\"}]}");
            // the row's follow button, as its view holder reports the tap
            android.view.View followButton = new android.view.View(activity);
            // The listener gets a bare View carrying the follow button's id at adapter position 0,
            // which is the fan's row, as the view holder would report the tap.
            followButton.setId(com.makx.liv.R.id.follow_btn);
            fans.adapter.getOnItemChildClickListener().onItemChildClick(fans.adapter, followButton, 0);

            assertNotNull("the follow-back was not sent", server.take("friend:/addfollow.php"));
            // The new state must reach UserInfoDao first, because on EVENT_CODE_0076 the row is
            // refreshed from that local store.
            Jobs.await("the follow state stored", () -> {
                UserInfo stored = new UserInfoDao().queryByUserId("20003");
                return stored != null && "1".equals(stored.getIsfollowed());
            });
            Jobs.await("the fan's row shown as mutual", () -> !fans.userList.isEmpty()
                    && "1".equals(fans.userList.get(0).getIsfollowed()));
            // The row at position 0 is still the same user after the refresh.
            assertEquals("20003", fans.userList.get(0).getUserid());
        }
    }

    /**
     * A remark given to a user of the intimacy tab (the remark editor: remark.php) is kept in the
     * tab's cached first page, which the tab shows before its next answer.
     */
    @Test
    public void aRemarkIsKeptInTheIntimacyTabsCachedList() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/intimacy_list.php", "{\"errno\":0,\"count\":1,\"data\":[{\"userid\":\"20005\","
                    + "\"nickname\":\"Close Cy\",\"avatar\":\"\",\"remark\":\"\"}]}");
            server.on("friend:/remark.php", "{\"errno\":0,\"content\":\"ok\"}");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            intent.putExtra("name", "intimacy");
            FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
            assertNotNull("the intimacy list was not requested", server.take("friend:/intimacy_list.php"));
            // The first page is cached as raw text under key_intimacy_list in user 10001's
            // ConfigCache. The wait ends once that text includes the friend's id.
            Jobs.await("the first page cached", () -> ConfigCache.getInstance("10001").getParam("key_intimacy_list").contains("20005"));
            Jobs.await("the close friend listed", () -> intimacyList(activity) != null && intimacyList(activity).items.size() == 1);

            // the remark editor, as CommonUtils.showRemarkDialog opens it
            CommonUtils.showRemarkDialog("20005", activity, "");
            // showRemarkDialog starts SetCommonValueActivity from the application, so its intent
            // is read from the application's shadow and built here.
            SetCommonValueActivity editor = Robolectric.buildActivity(SetCommonValueActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            editor.editText.setText("Cy");
            // The title bar's right button saves, which sends remark.php.
            editor.titleView.getTv_right().performClick();
            assertNotNull("the remark was not sent", server.take("friend:/remark.php"));

            // The cached JSON text, not the live list, must now include the remark field set to
            // "Cy".
            Jobs.await("the remark kept in the cached list", () -> ConfigCache.getInstance("10001")
                    .getParam("key_intimacy_list").contains("\"remark\":\"Cy\""));
        }
    }

    /** A close friend with a voice signature whose duration the server leaves out is still listed. */
    @Test
    public void aSignSoundWithoutADurationIsListedInTheIntimacyTab() {
        try (LocalBackend server = LocalBackend.start()) {
            // The entry has a signsound URL but no duration field.
            server.on("friend:/intimacy_list.php", "{\"errno\":0,\"count\":1,\"data\":[{\"userid\":\"20006\","
                    + "\"nickname\":\"Voice Vi\",\"avatar\":\"\",\"signsound\":\"http://media.example/v.mp3\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            intent.putExtra("name", "intimacy");
            // visible() attaches the activity to a window so the RecyclerView can be measured and
            // laid out below.
            FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class, intent).setup().visible().get();
            Jobs.await("the close friend listed", () -> intimacyList(activity) != null && intimacyList(activity).items.size() == 1);
            androidx.recyclerview.widget.RecyclerView rows = intimacyList(activity).recyclerView;
            // Measures at exactly 1080 wide and up to 2000 tall, then lays out, so row 0 is bound.
            // A non-null holder means binding the duration-less entry did not fail.
            rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, 2000);
            assertNotNull("the row was not shown", rows.findViewHolderForAdapterPosition(0));
        }
    }

    /**
     * A close friend taken out of "亲密的人" in the chat's settings (add_intimacy_black.php) is gone
     * from the intimacy tab when the user comes back to it.
     */
    @Test
    public void aFriendTakenOutOfIntimacyLeavesTheTabOnReturn() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/intimacy_list.php", "{\"errno\":0,\"count\":1,\"data\":[{\"userid\":\"20009\","
                    + "\"nickname\":\"Close Cat\",\"avatar\":\"\"}]}");
            server.on("friend:/add_intimacy_black.php", "{\"errno\":0,\"content\":\"ok\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            intent.putExtra("name", "intimacy");
            // The controller is kept so the screen can be paused and resumed around the chat
            // settings.
            org.robolectric.android.controller.ActivityController<FriendsActivity> friends =
                    Robolectric.buildActivity(FriendsActivity.class, intent).setup();
            Jobs.await("the close friend listed", () -> intimacyList(friends.get()) != null && intimacyList(friends.get()).items.size() == 1);
            // Paused as when the user leaves for the chat settings, which lets the change be held
            // as pending until resume.
            friends.pause();

            // the chat's settings with this friend, whose "显示在亲密的人" switch is turned off
            com.obdario.chat.activity.ChatSettingActivity.IntentBean bean = new com.obdario.chat.activity.ChatSettingActivity.IntentBean();
            // The settings start with is_intimacy "1", so switching it to "0" below is a change
            // from the starting state.
            bean.setUserid("20009");
            UserInfo.IntimacyConf conf = new UserInfo.IntimacyConf();
            conf.setIs_intimacy("1");
            bean.setIntimacyConf(conf);
            com.obdario.chat.activity.ChatSettingActivity settings = Robolectric.buildActivity(com.obdario.chat.activity.ChatSettingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.obdario.chat.activity.ChatSettingActivity.class)
                            .putExtra("KEY_CHATSETTING", bean)).setup().get();
            // The switch is flipped on the bean and the screen finished. The test expects
            // add_intimacy_black.php to be sent only after finish.
            settings.intentBean.getIntimacyConf().setIs_intimacy("0");
            settings.finish();
            assertNotNull("the change was not sent", server.take("friend:/add_intimacy_black.php"));
            IntimacyListFragment list = intimacyList(friends.get());
            // The fragment records the change as a pending action with code "0" while paused. The
            // list is not changed yet.
            Jobs.await("the change reported", () -> "0".equals(list.pendingAction.getCode()));

            friends.resume();
            // The items list can hold entries of other types, so only IntimacyDataBean entries are
            // counted. None may remain after resume.
            assertEquals(0, list.items.stream().filter(item -> item instanceof com.obdario.chat.model.bean.IntimacyBean.IntimacyDataBean).count());
        }
    }

    /** The friend tab groups a friend under the first letter of the name, "Bob" under "B". */
    @Test
    public void theFriendTabGroupsAFriendUnderTheNamesFirstLetter() {
        try (LocalBackend server = LocalBackend.start()) {
            // An empty remark leaves the nickname "Bob" as the name that is grouped.
            server.on("friend:/friendlist.php", "{\"errno\":0,\"version\":1,\"data\":[{\"userid\":\"20007\","
                    + "\"nickname\":\"Bob\",\"avatar\":\"\",\"remark\":\"\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            intent.putExtra("name", "friend");
            FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
            assertNotNull("the friend list was not requested", server.take("friend:/friendlist.php"));
            Jobs.await("the friend listed", () -> fragment(activity, FriendListFragment.class) != null
                    && fragment(activity, FriendListFragment.class).adapter.getUserInfoList().size() == 1
                    && "20007".equals(fragment(activity, FriendListFragment.class).adapter.getUserInfoList().get(0).getUserid()));
            // The first letter is read from the adapter's own list, where FriendListFragment
            // stores it on each user.
            assertEquals("B", fragment(activity, FriendListFragment.class).adapter.getUserInfoList().get(0).getFirstLetter());
        }
    }

    /** Forwarding a message (MessageForwarder) opens the list on the recent chats page, which lists the chat. */
    @Test
    public void forwardingOpensTheRecentChatsPage() {
        try (LocalBackend server = LocalBackend.start()) {
            // The recent chat is saved in user 10001's ConversationInfo before the activity is
            // built, so the recent contacts page has it to list.
            RecentMessage message = new RecentMessage();
            message.setUserid("20031");
            message.setShowName("Ria");
            message.setMessage("hi");
            message.setCreateTime(System.currentTimeMillis());
            ConversationInfo.getInstance("10001").saveRecentMessage(message);

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            // MODE_FORWARD with an empty ChatMessage as SEND_MSG_DATA opens the forward view. No
            // "name" extra is given.
            intent.putExtra("MODE_FORWARD", true);
            intent.putExtra("SEND_MSG_DATA", new ChatMessage());
            FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
            Jobs.await("the recent chat listed", () -> fragment(activity, RecentContactsFragment.class) != null
                    && fragment(activity, RecentContactsFragment.class).items.stream()
                    .anyMatch(item -> "20031".equals(((RecentMessage) item).getUserid())));
        }
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments or, for added
     * fragments only, their direct children. It looks no deeper and returns null when nothing
     * matches yet, which keeps Jobs.await polling.
     */
    private static <T extends Fragment> T fragment(FriendsActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only an added fragment's child manager is read.
            if (f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return type.cast(child);
                    }
                }
            }
        }
        return null;
    }

    /** Another sort picked while the next page is still loading asks for the first page again. */
    @Test
    public void aSortPickedDuringLoadMoreReloadsTheFirstPage() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/intimacy_list.php", "{\"errno\":0,\"count\":1,\"data\":[{\"userid\":\"20008\","
                    + "\"nickname\":\"Close Cal\",\"avatar\":\"\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            intent.putExtra("name", "intimacy");
            FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
            assertNotNull("the intimacy list was not requested", server.take("friend:/intimacy_list.php"));
            // An offset of 20 shows the first page was handled: the next request would start at
            // 20, even though that page held one entry.
            Jobs.await("the first page handled", () -> intimacyList(activity) != null && intimacyList(activity).offset == 20);
            IntimacyListFragment list = intimacyList(activity);

            // This asks for offset 20, and the sort is picked while that request is still open.
            list.loadIntimacyList(); // as the list's load more asks for the next page
            list.sortArrowLayout.performClick();
            list.intimacySortTypeView.findViewById(R.id.tv_sort_chat).performClick();
            // take reads the request already sent with offset 20. await then waits for the new
            // request, which must restart at offset 0 with sort_type "2" from tv_sort_chat.
            assertEquals("20", LocalBackend.param(server.take("friend:/intimacy_list.php"), "offset"));
            RecordedRequest again = server.await("friend:/intimacy_list.php");
            assertEquals("0", LocalBackend.param(again, "offset"));
            assertEquals("2", LocalBackend.param(again, "sort_type"));
        }
    }

    /**
     * Same one-level search as fragment, typed for IntimacyListFragment.
     */
    private static IntimacyListFragment intimacyList(FriendsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IntimacyListFragment) {
                return (IntimacyListFragment) f;
            }
            if (f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof IntimacyListFragment) {
                        return (IntimacyListFragment) child;
                    }
                }
            }
        }
        return null;
    }

    private static FocusFansListFragment focusList(FriendsActivity activity) {
        return list(activity, "focus");
    }

    /**
     * Searches each top-level fragment recursively through find. A FocusFansListFragment serves
     * both the focus and fans tabs, so it matches only when its listType equals type.
     */
    private static FocusFansListFragment list(FriendsActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            FocusFansListFragment found = find(f, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first: first the fragment itself, then, if added, each child in turn, returning the
     * first match or null.
     */
    private static FocusFansListFragment find(Fragment f, String type) {
        if (f instanceof FocusFansListFragment && type.equals(((FocusFansListFragment) f).listType)) {
            return (FocusFansListFragment) f;
        }
        if (f.isAdded()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                FocusFansListFragment found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
