package com.obdario.live.streaming.activity.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.BeautyResourceManager;
import com.misadex.PrefsUtils;
import com.misadex.Settings2;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.fragment.LiveRoomFragment;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.live.view.MultiPersonInfoView;
import com.obdario.view.activity.MainTabActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 36 (jobs.md): Host a live broadcast -- the live list's create button opens the host screen
 * MultiCapStreamingActivity as the room owner (role 1, FindActivityNew.openLiveRoom); it loads the
 * live settings (live:/init.php: default title, start button text), and the start tap creates the
 * room (groupmessage:/create_video_room.php with the title); the created room's id goes to the
 * room page and the screen is streaming; the mic button of the host's own seat mutes and reopens the
 * host's mic. The main screen's live tab's create button asks for it
 * (LIVE_VERTIFY), and the main screen opens it, through the beauty resources' loading screen while
 * those are missing.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiCapStreamingJobTest {

    @Before
    public void setUp() {
        Jobs.signIn("10001", "t1");
        Settings2.getInstance().setValue(1);
        // Granted before any screen is built; the host screen streams from camera and mic.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void theHostStartsALiveWithTheSuggestedTitle() {
        try (LocalBackend server = LocalBackend.start()) {
            server.on("live:/init.php", "{\"errno\":0,\"data\":{\"isverifyed\":\"1\",\"button_text\":\"Go live\","
                    + "\"name_conf\":{\"default_name\":\"Tonight's show\"}}}");
            server.on("groupmessage:/create_video_room.php", "{\"errno\":0,\"data\":{\"roomid\":\"r900\"}}");

            Intent asOwner = new Intent(RuntimeEnvironment.getApplication(), MultiCapStreamingActivity.class);
            asOwner.putExtra("role", 1);
            // setup() runs the screen through create, start and resume before the settings request
            // is looked for.
            MultiCapStreamingActivity host = Robolectric.buildActivity(MultiCapStreamingActivity.class, asOwner).setup().get();

            assertNotNull("the live settings were not requested", server.take("live:/init.php"));
            // The title is filled in from the init answer after setup returns, hence the wait. The
            // button text is checked only after it, since both come from that one answer.
            Jobs.await("the suggested title", () -> "Tonight's show".equals(host.titleEditText.getText().toString()));
            assertEquals("Go live", host.startButton.getText().toString());

            host.startButton.performClick();
            RecordedRequest create = server.take("groupmessage:/create_video_room.php");
            assertNotNull("the room was not created", create);
            // The start tap sends the suggested title unedited as the room name.
            assertEquals("Tonight's show", LocalBackend.param(create, "room_name"));

            Jobs.await("the created room on the page", () -> "r900".equals(host.getContentFragment().getRoomId()));
            Jobs.await("streaming", () -> host.streaming);

            // the mic button of the host's own seat mutes and reopens the host's mic
            MultiPersonInfoView seat = host.personViews.get(0);
            // The seat is given a bean built here, so the asserts read the very object that the
            // mic button's taps change: "0" after the first tap, "1" after the second.
            MultiUserListBean.MikeUserlistBean self = new MultiUserListBean.MikeUserlistBean();
            // This is the signed-in user's id from setUp, which makes this the host's own seat.
            self.setUserid("10001");
            seat.setMikeUserInfo(self, "");
            seat.setVisibility(View.VISIBLE);
            seat.getIv_mic().performClick();
            assertEquals("muted", "0", self.getMike_status());
            seat.getIv_mic().performClick();
            assertEquals("reopened", "1", self.getMike_status());
        }
    }

    @Test
    public void theLiveTabsCreateButtonOpensTheHostScreen() {
        PrefsUtils.putString("button_tabs", "");
        PrefsUtils.putString("first_live", "");
        try (LocalBackend server = LocalBackend.start()) {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
            main.showTab(MainTabActivity.TAB_LIVE);
            // Idling for a second runs the posted and delayed main-looper work, so the live tab's
            // fragment is attached before it is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            LiveRoomFragment tab = null;
            // If the fragment manager holds more than one LiveRoomFragment, the last one found is
            // used.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveRoomFragment) {
                    tab = (LiveRoomFragment) f;
                }
            }
            assertNotNull("the live tab is not LiveRoomFragment", tab);

            // while beauty resources are missing they are loaded first (UpLoadingActivity), then
            // the host screen opens
            boolean loadFirst = BeautyResourceManager.getInstance().hasLocalResources();
            tab.getView().findViewById(R.id.iv_create).performClick();
            // Lets the click's posted work run before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("the create button opened nothing", next);
            if (loadFirst) {
                assertEquals(UpLoadingActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(0, next.getIntExtra("index", 0));
            } else {
                assertEquals(MultiCapStreamingActivity.class.getName(), next.getComponent().getClassName());
                // getIntExtra falls back to 0 here, so this check passes only when the host screen
                // is opened with role 1 set explicitly.
                assertEquals(1, next.getIntExtra("role", 0));
            }
        }
    }
}
