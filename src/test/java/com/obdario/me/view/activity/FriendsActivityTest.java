package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.misadex.EquipmentSetting;
import com.makx.liv.LocalBackend;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.user.model.UserInfo;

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
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        ApplicationBase.userInfo = me;
    }

    @Test
    public void theFocusTabListsTheFollowedUsers() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("friend:/followlist.php", "{\"errno\":0,\"count\":1,\"data\":[{\"userid\":\"20002\","
                    + "\"nickname\":\"Followed Fay\",\"avatar\":\"\",\"isfollowed\":\"1\"}]}");

            // as MeTopBinder.gotoFriendsActivity("focus") opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class);
            intent.putExtra("name", "focus");
            FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();

            RecordedRequest page = server.take("friend:/followlist.php");
            assertNotNull("the follow list was not requested", page);
            assertEquals("0", LocalBackend.param(page, "offset"));

            Jobs.await("the followed user listed", () -> {
                FocusFansListFragment focus = focusList(activity);
                return focus != null && focus.userList.size() == 1;
            });
            assertEquals("Followed Fay", focusList(activity).userList.get(0).getNickname());
            assertEquals("1", ApplicationBase.getUserInfo().getFollowing());
        }
    }

    private static FocusFansListFragment focusList(FriendsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            FocusFansListFragment found = find(f);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static FocusFansListFragment find(Fragment f) {
        if (f instanceof FocusFansListFragment && "focus".equals(((FocusFansListFragment) f).listType)) {
            return (FocusFansListFragment) f;
        }
        if (f.isAdded()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                FocusFansListFragment found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
