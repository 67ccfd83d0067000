package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.misadex.EquipmentSetting;
import com.misadex.PrefsUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 9 (jobs.md): Nearby / "fate" cards -- the main tabs open on the "yinyuan" tab, whose
 * YinYuanFragment asks nearlist.php (the API's own domain) for the first page of cards, as cards
 * ("comefrom" card), and deals the users it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class YinYuanFragmentTest {

    @Before
    public void signIn() {
        EquipmentSetting.getInstance().setValue(1);
        Jobs.signIn("10001", "t1");
        UserInfo me = new UserInfo();
        me.setUserid("10001");
        me.setGender("1");
        ApplicationBase.userInfo = me;
        PrefsUtils.putString("button_tabs", "");
        PrefsUtils.putString("login_KEY_NEARLIST_DEFAULT", "");
    }

    @Test
    public void theFateTabDealsTheNearbyUsers() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/nearlist.php", "{\"errno\":0,\"count\":2,\"timestamp\":\"1700000000\",\"data\":["
                    + "{\"userid\":\"20002\",\"nickname\":\"Card Cora\",\"avatar\":\"\",\"age\":\"24\",\"gender\":\"2\"},"
                    + "{\"userid\":\"20003\",\"nickname\":\"Card Cleo\",\"avatar\":\"\",\"age\":\"26\",\"gender\":\"2\"}]}");

            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            assertEquals(MainTabActivity.TAB_NEARBY, tabs.tabHost.getCurrentTabTag());

            RecordedRequest page = server.take("api:/nearlist.php");
            assertNotNull("the nearby cards were not requested", page);
            assertEquals("0", LocalBackend.param(page, "offset"));
            assertEquals("card", LocalBackend.param(page, "comefrom"));

            Jobs.await("the cards dealt", () -> fate(tabs) != null && fate(tabs).userList.size() == 2);
            assertEquals("Card Cora", fate(tabs).userList.get(0).getNickname());
        }
    }

    @Test
    public void anEmptyPageShowsTheServersTipsAndKeepsThem() {
        try (LocalBackend server = LocalBackend.start()) {
            String tips = "{\"text\":\"Search wider\",\"content\":\"No one near you\",\"tag\":\"obdario://near_search\"}";
            server.on("api:/nearlist.php", "{\"errno\":0,\"data\":[],\"tips\":" + JSONObject.quote(tips) + "}");

            MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            assertNotNull("the nearby cards were not requested", server.take("api:/nearlist.php"));

            Jobs.await("the tips shown", () -> fate(tabs) != null && "Search wider".equals(fate(tabs).jumpTagView.getText().toString()));
            YinYuanFragment fate = fate(tabs);
            assertEquals("No one near you", fate.tipsContentText.getText().toString());
            assertEquals("obdario://near_search", fate.jumpTagView.getTag());
            assertEquals(tips, PrefsUtils.getString("10001card_tips", ""));
        }
    }

    private static YinYuanFragment fate(MainTabActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof YinYuanFragment) {
                return (YinYuanFragment) f;
            }
        }
        return null;
    }
}
