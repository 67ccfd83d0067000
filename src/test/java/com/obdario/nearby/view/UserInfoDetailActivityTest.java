package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.makx.liv.Jobs;
import com.misadex.EquipmentSetting;
import com.makx.liv.LocalBackend;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView3;
import com.obdario.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 12 (jobs.md): View another user's profile -- tapping a user (here as the blacklist row
 * does: "userid", "indexFrom") opens UserInfoDetailActivity; its profile page asks
 * user:/userinfo_base.php for that user and shows the name in the title and the profile rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDetailActivityTest {

    /**
     * Sets the signed-in user twice, in the session and in ApplicationBase.userInfo, with an id
     * other than the viewed 20002, so the page is another user's profile.
     */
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
    public void showsTheTappedUsersProfile() {
        try (LocalBackend server = LocalBackend.start()) {
            // The answer must be registered before the screen is built, because setup() already
            // sends the profile request.
            server.on("user:/userinfo_base.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Profile Pat\","
                    + "\"username\":\"880020\",\"gender\":\"2\",\"age\":\"25\",\"avatar\":\"\",\"blog_count\":\"3\"}");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class);
            intent.putExtra("indexFrom", 12);
            intent.putExtra("userid", "20002");
            // setup() runs the activity through create, start and resume, so the profile request
            // has gone out when this returns.
            UserInfoDetailActivity activity = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();

            RecordedRequest profile = server.take("user:/userinfo_base.php");
            assertNotNull("the profile was not requested", profile);
            // The userid sent must be the one from the intent extra, not the signed-in 10001.
            assertEquals("20002", LocalBackend.param(profile, "userid"));

            // The answer is handled asynchronously, so wait until the nickname is in the
            // activity's model before reading its views.
            Jobs.await("the profile shown", () -> "Profile Pat".equals(activity.userInfo.getNickname()));
            assertEquals("Profile Pat", activity.detailFragment.titleView.titleText.getText().toString());
            // More than one row shows that the answered fields were turned into profile rows, not
            // only the title.
            assertEquals(true, activity.detailFragment.items.size() > 1);
        }
    }
    /**
     * The like button of the profile's bottom bar (shown while the user is not liked) sends the
     * like (friend:/addfavorite.php for that user); the profile is fetched again and its
     * favorited_status "1" switches the bar to the liked buttons.
     */
    @Test
    public void likingFromTheProfileSendsTheLikeAndSwitchesTheButtons() {
        try (LocalBackend server = LocalBackend.start()) {
            // favorited_status "0" is the not-liked state, so the bar opens with style 1 and its
            // like button.
            server.on("user:/userinfo_base.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Profile Pat\","
                    + "\"gender\":\"2\",\"avatar\":\"\",\"favorited_status\":\"0\"}");
            server.on("friend:/addfavorite.php", "{\"errno\":0,\"data\":{\"favorited_status\":\"1\"}}");

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class);
            intent.putExtra("indexFrom", 12);
            intent.putExtra("userid", "20002");
            UserInfoDetailActivity activity = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();
            assertNotNull(server.take("user:/userinfo_base.php"));
            Jobs.await("the profile shown", () -> "Profile Pat".equals(activity.userInfo.getNickname()));
            UserinfoBottomView3 bar = activity.detailFragment.bottomView;
            assertEquals(View.VISIBLE, bar.btnStyle1Layout.getVisibility());

            // the server now knows the like
            server.on("user:/userinfo_base.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Profile Pat\","
                    + "\"gender\":\"2\",\"avatar\":\"\",\"favorited_status\":\"1\"}");
            // The second profile answer must be in place before the click, because the like's
            // success fetches the profile again.
            bar.likeBtn.performClick();

            RecordedRequest like = server.take("friend:/addfavorite.php");
            assertNotNull("the like was not sent", like);
            assertEquals("20002", LocalBackend.param(like, "userid"));
            // Wait for the refetched profile. Style 2 replaces style 1 and does not show beside
            // it.
            Jobs.await("the liked buttons", () -> bar.btnStyle2Layout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, bar.btnStyle1Layout.getVisibility());
            assertEquals("1", activity.userInfo.getFavorited_status());
        }
    }

    /** A matched user's profile shows the call button; a tap asks the call check for a voice call. */
    @Test
    public void theCallButtonOfAMatchedProfileChecksAVoiceCall() {
        try (LocalBackend server = LocalBackend.start()) {
            // favorited_status "2" is the matched state, which gives the bar style 3 with the call
            // button.
            server.on("user:/userinfo_base.php", "{\"errno\":0,\"userid\":\"20002\",\"nickname\":\"Profile Pat\","
                    + "\"gender\":\"2\",\"avatar\":\"\",\"favorited_status\":\"2\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailActivity.class);
            intent.putExtra("indexFrom", 12);
            intent.putExtra("userid", "20002");
            UserInfoDetailActivity activity = Robolectric.buildActivity(UserInfoDetailActivity.class, intent).setup().get();
            Jobs.await("the profile shown", () -> "Profile Pat".equals(activity.userInfo.getNickname()));
            UserinfoBottomView3 bar = activity.detailFragment.bottomView;
            assertEquals(View.VISIBLE, bar.btnStyle3Layout.getVisibility());

            // A voice call needs the microphone, so it is granted before the tap to let the tap
            // reach the call check.
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                    .grantPermissions(android.Manifest.permission.RECORD_AUDIO);
            bar.callBtn.performClick();
            // No answer is registered for check_call.php. Only the request and its type are
            // checked.
            RecordedRequest check = server.take("im:/check_call.php");
            assertNotNull("the call was not checked", check);
            assertEquals("call", LocalBackend.param(check, "type"));
        }
    }
}
