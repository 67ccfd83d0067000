package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;

import com.makx.liv.Jobs;
import com.makx.liv.LocalBackend;
import com.makx.liv.R;
import com.misadex.RomUtils;
import com.misadex.UserSetStore;
import com.obdario.model.entity.UserSet;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Job 66 (jobs.md): Settings hub -- the notification settings (SystemSettingsActivity, opened from
 * the settings menu's notification row with the user's settings): turning "receive new messages"
 * off asks first, and once confirmed is saved (setconfig.php msgaccept=0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.misadex", shadows = SystemSettingsActivityTest.ShadowRomUtils.class)
public class SystemSettingsActivityTest {

    /**
     * RomUtils.getRomName reads every public field of android.os.Build; Robolectric's copy of Build
     * has an instance field (__robo_data__) a device's has not, so the read throws under tests only.
     * Here the phone is of no known brand, as the method answers for one.
     */
    @Implements(RomUtils.class)
    public static class ShadowRomUtils {
        /**
         * This shadow takes effect only because the class's Config instruments com.misadex;
         * Robolectric shadows instrumented classes only.
         */
        @Implementation
        protected static String getRomName() {
            return "others";
        }
    }

    @Test
    public void turningMessagesOffIsConfirmedThenSaved() {
        Jobs.signIn("10001", "t1");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/setconfig.php", "{\"errno\":0,\"content\":\"\"}");
            // A fresh UserSet has new messages switched on, as checked below.
            SystemSettingsActivity screen = Robolectric.buildActivity(SystemSettingsActivity.class,
                    new android.content.Intent().putExtra("userSet", new UserSet())).setup().get();
            CheckBox receive = screen.receiveMsgItem.getCheckBox();
            assertTrue(receive.isChecked());

            // The tap leaves the box checked and opens a confirmation first.
            receive.performClick();
            assertTrue("switched off without asking", receive.isChecked());
            // Here the button with the cancel id is the one that confirms; the save request
            // follows it.
            ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_cancel).performClick();

            RecordedRequest saved = server.take("api:/setconfig.php");
            assertNotNull("the switch was not saved", saved);
            assertEquals("0", LocalBackend.param(saved, "msgaccept"));
            // The box changes only after confirming, together with the save.
            assertFalse(receive.isChecked());
        }
    }

    @Test
    public void theNotificationResetKeepsTheSystemNoticeOnAfterComingBack() {
        // A user id of its own keeps these stored settings apart from other tests' users.
        Jobs.signIn("10066", "t66");
        try (LocalBackend server = LocalBackend.start()) {
            server.on("api:/setconfig.php", "{\"errno\":0,\"content\":\"\"}");
            UserSet stored = new UserSet();
            stored.m_UserId = "10066";
            stored.voice_video_notice = 0;
            // The store is saved as well as handed in, so a resume that reloads settings starts
            // from system notice off (0).
            UserSetStore.save(stored);
            ActivityController<SystemSettingsActivity> controller = Robolectric.buildActivity(SystemSettingsActivity.class,
                    new android.content.Intent().putExtra("userSet", stored)).setup();
            SystemSettingsActivity screen = controller.get();
            assertFalse(screen.systemNoticeItem.getCheckBox().isChecked());

            // the reset ignores taps within 500 ms of the last one (this class runs on the scheduler's clock)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.findViewById(R.id.ll_notice_system_reset).performClick();
            assertTrue(screen.systemNoticeItem.getCheckBox().isChecked());
            // Pausing and resuming reloads the settings; the reset must have been kept so the
            // notice stays on.
            controller.pause().resume();
            assertTrue("the system notice went back off", screen.systemNoticeItem.getCheckBox().isChecked());
        }
    }
}
