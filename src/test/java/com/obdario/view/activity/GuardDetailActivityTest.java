package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.obdario.user.model.UserInfo;

import okhttp3.mockwebserver.RecordedRequest;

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

    @Test
    public void theGuardPageShowsTheUsersAngel() {
        Jobs.signIn("10001", "t1");
        try (LocalBackend server = LocalBackend.start()) {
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
            assertEquals("20002", LocalBackend.param(request, "userid"));
            TextView nickname = page.findViewById(R.id.tv_nickname);
            Jobs.await("the angel's name", () -> "Angel Ann".contentEquals(nickname.getText()));
        }
    }
}
