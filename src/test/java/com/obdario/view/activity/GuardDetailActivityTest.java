/*
 * Checks two paths into the guard page against a local backend. First, the page opened directly
 * with userid, avatar and userinfo extras asks for that user's guards and fills the nickname view
 * from the answer's angel_info. Second, the signed-in user's own profile, with the angel_enable
 * preference set, shows the angel view, and a tap on it starts the guard page with the own user
 * id. The after-method removes that preference after each test.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.EquipmentSetting;
import com.misadex.PrefsUtils;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoGuardAngelView3;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18 (jobs.md): guards -- a user's guard page (GuardDetailActivity, opened from the angel on
 * the profile with the user's id, avatar and profile) asks user:/get_userinfo_guard.php for that
 * user's guards and shows the guardian angel.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardDetailActivityTest {

    /**
     * The guard list under data is empty; the angel is under angel_info, and its nickname is what
     * the page must show.
     */
    @Test
    public void theGuardPageShowsTheUsersAngel() {
        Jobs.signIn("10001", "t1");
        try (LocalBackend server = LocalBackend.start()) {
            // The test waits for this nickname in tv_nickname instead of asserting it at once,
            // since it appears only after the answer arrives.
            server.on("user:/get_userinfo_guard.php", "{\"errno\":0,\"data\":[],\"angel_info\":{\"userid\":\"30003\","
                    + "\"nickname\":\"Angel Ann\",\"is_angel\":\"1\",\"age\":\"22\",\"gender\":\"2\"}}");
            UserInfo her = new UserInfo();
            her.setUserid("20002");
            her.setGender("2");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardDetailActivity.class)
                    .putExtra("userid", "20002").putExtra("avatar", "").putExtra("userinfo", her);
            GuardDetailActivity page = Robolectric.buildActivity(GuardDetailActivity.class, intent).setup().get();

            RecordedRequest request = server.take("user:/get_userinfo_guard.php");
            assertNotNull("the guards were not requested", request);
            // The request carries the viewed user's id from the extras, 20002, not the signed-in
            // 10001.
            assertEquals("20002", LocalBackend.param(request, "userid"));
            TextView nickname = page.findViewById(R.id.tv_nickname);
            Jobs.await("the angel's name", () -> "Angel Ann".contentEquals(nickname.getText()));
        }
    }

    /**
     * Runs after every test and removes the angel flag the second test stores.
     */
    @After
    public void angelOff() {
        PrefsUtils.remove("angel_enable");
    }

    /** The own profile (opened as the Me tab's header opens it) shows its angel; a tap opens this page. */
    @Test
    public void theOwnProfilesAngelOpensTheGuardPage() {
        Jobs.signIn("10001", "t1");
        EquipmentSetting.getInstance().setValue(1);
        // With angel_enable set to "1", the profile header is expected to hold the angel view the
        // test taps.
        PrefsUtils.putString("angel_enable", "1");
        try (LocalBackend server = LocalBackend.start()) {
            // The profile answer carries the angel under the key watch_angle.
            server.on("user:/userinfo_base.php", "{\"errno\":0,\"userid\":\"10001\",\"nickname\":\"Me\",\"gender\":\"1\","
                    + "\"watch_angle\":{\"userid\":\"30003\",\"nickname\":\"Angel Ann\",\"is_angel\":\"1\"}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class).putExtra("userid", "10001");
            UserInfoDetailActivity profile = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();
            // The angel view is reached through the profile's fields detailFragment, headerView
            // and guardAngelView.
            UserinfoGuardAngelView3 angel = profile.detailFragment.headerView.guardAngelView;
            // The tap is made only once the view holds guard info from the answer.
            Jobs.await("the angel shown", () -> angel.getUserGuardInfo() != null);

            angel.findViewById(R.id.fl_angel).performClick();
            Intent opened = shadowOf(profile).getNextStartedActivity();
            assertEquals(GuardDetailActivity.class.getName(), opened.getComponent().getClassName());
            // Opened from the own profile, the guard page gets the own id 10001.
            assertEquals("10001", opened.getStringExtra("userid"));
        }
    }
}
